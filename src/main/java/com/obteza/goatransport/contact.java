/*
 * Shows the contact screen, whose toolbar back arrow returns to MainWork, and logs the user out
 * after a period of inactivity. onCreate builds the toolbar and posts a delayed Runnable on a
 * Handler. Every user interaction cancels and reposts that Runnable, so the countdown restarts.
 * onDestroy removes the Runnable, and when it fires it opens LoginActivity, clears the stored
 * login keys and finishes.
 */
package com.obteza.goatransport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obteza.goatransport.ui.login.LoginActivity;

public class contact extends AppCompatActivity
{
    /**
     * Created in onCreate; onUserInteraction and onDestroy dereference it, so both rely on
     * onCreate having run first.
     */
    public Handler timeoutHandler;
    public Runnable timeoutRunnable;
    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        // Removing before reposting keeps at most one logout pending; 1200000 ms is 20 minutes,
        // counted from the latest touch or key event.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, 1200000);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.whiteback));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MainWork and finishes this screen, so pressing back there does not return
                // here.
                Intent intent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(intent);
                finish();
            }
        });
        timeoutHandler = new Handler();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getSharedPreferences("PREFS", MODE_PRIVATE).edit();
                Intent intent = new Intent(contact.this, LoginActivity.class);
                startActivity(intent);
                // Removes the three login keys from the PREFS file; commit writes synchronously,
                // before finish runs.
                editor.remove("UserLoginId");
                editor.remove("UserFullName");
                editor.remove("mob");
                editor.commit();
                finish();
            }
        };
        timeoutHandler.postDelayed(timeoutRunnable, 1200000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the Runnable posted earlier would still run after the activity is
        // destroyed and open LoginActivity.
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }


}
