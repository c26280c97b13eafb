package com.obteza.goatransport;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class UsernameCheckErrorListener implements Response.ErrorListener {
    public final register.CheckUsernameTask host;

    public UsernameCheckErrorListener(register.CheckUsernameTask host) {
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.host.activity.progressBar.setVisibility(View.GONE);
        Log.d("My App", error.toString());

    }
}
