package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RegisterErrorListener implements Response.ErrorListener {
    public final register.CheckMobileTask owner;


    public RegisterErrorListener(register.CheckMobileTask checkMobileTask) {
        this.owner = checkMobileTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        this.owner.outer.progressBar.setVisibility(View.GONE);
        Log.d("My App", error.toString());

    }
}
