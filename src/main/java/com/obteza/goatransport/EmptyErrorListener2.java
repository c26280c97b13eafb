package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class EmptyErrorListener2 implements Response.ErrorListener {
    public final Oldrecipt screen;

    public EmptyErrorListener2(Oldrecipt screen) {
        this.screen = screen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        screen.progress.setVisibility(View.INVISIBLE);
        Toast.makeText(screen.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
    }
}
