/*
 * Network-failure handler for the forgot-password user check. It hides the progress bar, shows a
 * short toast and re-enables the verify button.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class VerifyUserErrorListener implements Response.ErrorListener {

    public final forgotpassword.VerifyUserTask task;

    /** Captures the task; its activity owns the views to update (progress bar, buttons, toast). */
    public VerifyUserErrorListener(forgotpassword.VerifyUserTask task) { this.task = task; }

    @Override
    public final void onErrorResponse(VolleyError error) {
        task.activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(task.activity.getApplicationContext(), "Please try after some time.", Toast.LENGTH_SHORT).show();
        // Re-enabling the button lets the user send the check again.
        task.activity.verifyButton.setEnabled(true);
    }

}
