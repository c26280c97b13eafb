/*
 * Empty class used as the Gson target type when tax details are parsed.
 */
package com.obteza.goatransport;

public final class TaxDetails {
}
