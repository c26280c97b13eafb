package com.obteza.goatransport;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Set as CheckPostActivity's navigation item-selected listener; it handles no item.
 */
public final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }
}
