/*
 * Shows the check-post screen and hooks its bottom navigation bar to the NavigationListener held
 * in the public navListener field, which is created once per activity instance.
 */
package com.obteza.goatransport;

import android.os.Bundle;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class CheckPostActivity extends AppCompatActivity {

    public NavigationListener navListener = new NavigationListener();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkpost);
        BottomNavigationView navView = (BottomNavigationView) findViewById(R.id.nav_view);
        TextView textMessage = (TextView) findViewById(R.id.message);
        // Item selection goes through the navListener object registered here, so replacing that
        // field after onCreate does not change the registered listener.
        navView.setOnNavigationItemSelectedListener(navListener);
    }


}
