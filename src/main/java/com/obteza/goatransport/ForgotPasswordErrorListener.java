/*
 * Volley error callback for a password reset request. It hides the reset screen's progress bar,
 * freeing its space, and shows a short toast asking the user to try again later.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ForgotPasswordErrorListener implements Response.ErrorListener {
    public final forgotpassword.ResetPasswordTask task;

    public ForgotPasswordErrorListener(forgotpassword.ResetPasswordTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        task.activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(task.activity.getApplicationContext(), "Please try after some time.", Toast.LENGTH_SHORT).show();
    }
}
