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
    public Handler handler;
    public Runnable sessionTimeoutTask;

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        // Reset the session timeout task
        handler.removeCallbacks(sessionTimeoutTask);
        handler.postDelayed(sessionTimeoutTask, 20 * 60 * 1000);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        LinearLayout llayout2 = findViewById(R.id.l2);
        LinearLayout llayout3 = findViewById(R.id.l3);
        LinearLayout llayout4 = findViewById(R.id.l4);
        LinearLayout l1 = findViewById(R.id.ll1);
        LinearLayout l2 = findViewById(R.id.ll2);
        LinearLayout l3 = findViewById(R.id.ll3);
        ImageView im1 = findViewById(R.id.im1);
        ImageView im12 = findViewById(R.id.im12);
        ImageView im2 = findViewById(R.id.im2);
        ImageView im22 = findViewById(R.id.im22);
        ImageView im3 = findViewById(R.id.im3);
        ImageView im32 = findViewById(R.id.im32);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.whiteback));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(intent);
                finish();
            }
        });
        llayout2.setVisibility(View.VISIBLE);
        llayout3.setVisibility(View.GONE);
        llayout4.setVisibility(View.GONE);
        im12.setVisibility(View.VISIBLE);
        im22.setVisibility(View.GONE);
        im32.setVisibility(View.GONE);

        l1.setOnClickListener(new FirstSectionToggleListener(llayout2, llayout3, llayout4, im1, im2, im3, im12, im22, im32));
        l2.setOnClickListener(new SecondSectionToggleListener(llayout3, llayout2, llayout4, im1, im2, im3, im12, im22, im32));
        l3.setOnClickListener(new ThirdSectionToggleListener(llayout4, llayout2, llayout3, im1, im2, im3, im12, im22, im32));

        handler = new Handler();
        sessionTimeoutTask = new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                Intent intent = new Intent(about.this, LoginActivity.class);
                startActivity(intent);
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
        handler.removeCallbacks(sessionTimeoutTask);
    }
}
