package com.obteza.goatransport;

/**
 * Set as CheckPostActivity's navigation item-selected listener; it declares no members of its own.
 */
public final class NavigationListener implements z0.a_2.b {

}
