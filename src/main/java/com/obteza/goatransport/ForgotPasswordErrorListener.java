package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On a failed reset request, hides the progress bar and asks the user to retry later with a short
 * toast.
 */
public final class ForgotPasswordErrorListener implements Response.ErrorListener {
    public final forgotpassword.ResetPasswordTask owner;

    public ForgotPasswordErrorListener(forgotpassword.ResetPasswordTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        owner.activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(owner.activity.getApplicationContext(), "Please try after some time.", Toast.LENGTH_SHORT).show();
    }
}
