/*
 * When a current-password check fails, hides the reset-password screen's progress bar and logs the
 * Volley error, so the user sees no message.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ResetPasswordErrorListener implements Response.ErrorListener {
    public final resetpassword.VerifyCurrentPasswordTask task;

    public ResetPasswordErrorListener(resetpassword.VerifyCurrentPasswordTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        task.activity.progressBar.setVisibility(View.GONE);
        Log.d("My App", error.toString());
    }
}
