/*
 * Shows an information screen of three collapsible sections wired as an accordion, with a toolbar
 * back arrow that opens MainWork and finishes this activity. A Handler runs a session timeout task
 * twenty minutes after creation. Every user interaction cancels and reposts it, so the timer
 * measures idle time only. When it fires, the stored login keys are removed and the user is sent
 * to LoginActivity. onDestroy cancels the pending task so it cannot fire after the activity is
 * gone.
 */
package com.obteza.goatransport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obteza.goatransport.ui.login.LoginActivity;

public class about extends AppCompatActivity {
    /**
     * Created in onCreate; onUserInteraction and onDestroy both use it, so they rely on onCreate
     * having run.
     */
    public Handler handler;
    public Runnable sessionTimeoutTask;

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        // Reset the session timeout task
        handler.removeCallbacks(sessionTimeoutTask);
        // 20 * 60 * 1000 is 1,200,000 ms, so the timeout is twenty minutes counted from the latest
        // interaction.
        handler.postDelayed(sessionTimeoutTask, 20 * 60 * 1000);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        LinearLayout section1Body = findViewById(R.id.l2);
        LinearLayout section2Body = findViewById(R.id.l3);
        LinearLayout section3Body = findViewById(R.id.l4);
        LinearLayout section1Header = findViewById(R.id.ll1);
        LinearLayout section2Header = findViewById(R.id.ll2);
        LinearLayout section3Header = findViewById(R.id.ll3);
        ImageView downIcon1 = findViewById(R.id.im1);
        ImageView upIcon1 = findViewById(R.id.im12);
        ImageView downIcon2 = findViewById(R.id.im2);
        ImageView upIcon2 = findViewById(R.id.im22);
        ImageView downIcon3 = findViewById(R.id.im3);
        ImageView upIcon3 = findViewById(R.id.im32);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.whiteback));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(intent);
                finish();
            }
        });
        // Starts with section one open and its up arrow shown; the down arrows keep the visibility
        // set by the layout.
        section1Body.setVisibility(View.VISIBLE);
        section2Body.setVisibility(View.GONE);
        section3Body.setVisibility(View.GONE);
        upIcon1.setVisibility(View.VISIBLE);
        upIcon2.setVisibility(View.GONE);
        upIcon3.setVisibility(View.GONE);

        // Each listener gets its own body first and the other two after it, while icons are always
        // passed in position order one, two, three.
        section1Header.setOnClickListener(new FirstSectionToggleListener(section1Body, section2Body, section3Body, downIcon1, downIcon2, downIcon3, upIcon1, upIcon2, upIcon3));
        section2Header.setOnClickListener(new SecondSectionToggleListener(section2Body, section1Body, section3Body, downIcon1, downIcon2, downIcon3, upIcon1, upIcon2, upIcon3));
        section3Header.setOnClickListener(new ThirdSectionToggleListener(section3Body, section1Body, section2Body, downIcon1, downIcon2, downIcon3, upIcon1, upIcon2, upIcon3));

        handler = new Handler();
        sessionTimeoutTask = new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                Intent intent = new Intent(about.this, LoginActivity.class);
                startActivity(intent);
                // Removes the login id, full name and mob entries; commit writes them
                // synchronously before the activity finishes.
                editor.remove("UserLoginId");
                editor.remove("UserFullName");
                editor.remove("mob");
                editor.commit();
                finish();
            }
        };

        handler.postDelayed(sessionTimeoutTask, 20 * 60 * 1000); // Set session timeout to 20 minutes

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal the posted task could still run after destruction and launch
        // LoginActivity.
        handler.removeCallbacks(sessionTimeoutTask);
    }
}
