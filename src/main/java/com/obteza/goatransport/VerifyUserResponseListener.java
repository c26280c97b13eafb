/*
 * Handles the forgot-password user check reply. On "S" it starts the activity's OTP task, shows
 * the user-exists layout, hides the verify button, stores the user id and fills in the login name.
 * Otherwise it re-enables verify and shows an error dialog titled with the server's message. Parse
 * failures hide the progress bar, log and re-enable verify.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import org.json.JSONObject;

public final class VerifyUserResponseListener implements Response.Listener<JSONObject> {

    public final forgotpassword.VerifyUserTask task;

    /** Captures the task; its activity owns the views/UI. */
    public VerifyUserResponseListener(forgotpassword.VerifyUserTask task) { this.task = task; }

    @Override
    public final void onResponse(JSONObject response) {
        try {

            task.activity.progressBar.setVisibility(View.GONE);
            // Status and ResponseMessage are both required; a missing one throws before any branch
            // runs.
            String Status = response.getString("Status");
            String responseMessage = response.getString("ResponseMessage");

            if (Status.equals("S")) {

                // OtpSmsTask is an inner class, so the task is bound to this activity instance.
                task.activity.new OtpSmsTask().execute();

                task.activity.progressBar.setVisibility(View.GONE);

                task.activity.userExistsLayout.setVisibility(View.VISIBLE);

                task.activity.verifyButton.setVisibility(View.GONE);

                // userid and loginname are read only after the OTP task and layout changes. A
                // reply missing either key has already applied them; the catch then only
                // re-enables verify.
                task.activity.userId = response.getString("userid");
                String loginname = response.getString("loginname");

                task.activity.loginNameField.setText(loginname);
            } else {

                task.activity.progressBar.setVisibility(View.GONE);

                task.activity.verifyButton.setEnabled(true);

                // The "Retry" dialog is given no confirm click listener and does not send a new
                // request itself.
                new SweetAlertDialog(
                        task.activity,
                        SweetAlertDialog.ERROR_TYPE
                )
                        .setTitleText(responseMessage)
                        .setConfirmText("Retry")
                        .setConfirmClickListener(null)
                        .show();
            }

        } catch (Exception e) {
            task.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
            task.activity.verifyButton.setEnabled(true);
        }
    }

}
