/*
 * Volley error callback for the registration request. It restores the screen for another attempt
 * by hiding the progress bar and re-enabling the register button, then logs the error under the
 * "My App" tag.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RegistrationErrorListener implements Response.ErrorListener {

    public final register.RegisterUserTask task;

    /** Captures the task; its activity gets the progress and button state updates. */
    public RegistrationErrorListener(register.RegisterUserTask task) { this.task = task; }

    @Override
    public final void onErrorResponse(VolleyError error) {
        task.activity.progressBar.setVisibility(View.GONE);
        task.activity.registerButton.setEnabled(true);
        Log.d("My App", error.toString());
    }

}
