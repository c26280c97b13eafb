/*
 * Splash screen that waits three seconds and then opens either the login screen or MainWork,
 * finishing itself so that back does not return to it. The choice depends on whether a mobile
 * number is saved under "mob" in the PREFS preferences. onCreate reads that value and posts the
 * redirect task on a Handler, and onDestroy removes the task. If the splash closes before the
 * delay ends, no next screen is started.
 */
package com.obteza.goatransport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.obteza.goatransport.ui.login.LoginActivity;

public class MainActivity extends AppCompatActivity {

    public String mobile;
    public Runnable redirectTask;
    public Handler redirectHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);


        SharedPreferences save = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // A missing key gives the default "", which the redirect task treats as not logged in. The
        // logout code in MainWork removes "mob" so that the next launch goes to login.
        mobile = save.getString("mob", "");

        // Without a saved mobile number the user has to log in first
        redirectTask = new Runnable() {
            @Override
            public void run() {
                if (mobile.equals("")) {
                    startActivity(new Intent(MainActivity.this.getApplicationContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(MainActivity.this.getApplicationContext(), MainWork.class));
                }
                finish();
            }
        };
        redirectHandler = new Handler();
        // The delay is 3000 ms. The Handler is bound to the main thread's looper, so run executes
        // on the UI thread, where startActivity and finish are allowed.
        redirectHandler.postDelayed(redirectTask, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        redirectHandler.removeCallbacks(redirectTask);
    }
}
