/*
 * Declares an empty final class with no fields or methods.
 */
package com.obteza.goatransport;

public final class PassTaxDetails {
}
