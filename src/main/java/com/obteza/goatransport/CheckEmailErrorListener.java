package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CheckEmailErrorListener implements Response.ErrorListener {
    public final register.CheckEmailTask owner;

    public CheckEmailErrorListener(register.CheckEmailTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        owner.owner.progressBar.setVisibility(View.GONE);
        Log.d("My App", error.toString());
    }
}
