package com.obteza.goatransport;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RegistrationErrorListener implements Response.ErrorListener {

    public final register.RegisterUserTask owner;

    /** Captures the activity to update progress and button state. */
    public RegistrationErrorListener(register.RegisterUserTask activity) { this.owner = activity; }

    @Override
    public final void onErrorResponse(VolleyError error) {
        owner.register.progressBar.setVisibility(View.GONE);
        owner.register.registerButton.setEnabled(true);
        Log.d("My App", error.toString());
    }

}
