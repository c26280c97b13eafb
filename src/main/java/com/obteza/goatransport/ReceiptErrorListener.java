package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ReceiptErrorListener implements Response.ErrorListener {
    public final Oldrecipt screen;

    public ReceiptErrorListener(Oldrecipt screen) {
        this.screen = screen;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        screen.progress.setVisibility(View.INVISIBLE);
        Toast.makeText(screen.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
    }
}
