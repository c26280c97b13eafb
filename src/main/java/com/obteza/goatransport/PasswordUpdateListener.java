/*
 * Volley success callback for a password reset. It hides the progress bar, reads Status and
 * ResponseMessage, and builds a SweetAlertDialog. On "S" this is a success dialog whose confirm
 * button goes to a LoginRedirectListener; otherwise it is an error dialog titled with the server
 * message. Both keys are read before the status test, so a reply lacking ResponseMessage throws
 * even on success, and the catch then logs it and shows no dialog.
 */
package com.obteza.goatransport;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import org.json.JSONObject;

public final class PasswordUpdateListener implements Response.Listener<JSONObject> {
    public final forgotpassword.ResetPasswordTask task;

    public PasswordUpdateListener(forgotpassword.ResetPasswordTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject jsonObj) {
        try {
            Dialog pDialog;
            task.activity.progressBar.setVisibility(View.GONE);
            String status = jsonObj.getString("Status");
            String response_message = jsonObj.getString("ResponseMessage");
            if (status.equals("S")) {
                task.activity.progressBar.setVisibility(View.GONE);
                pDialog = new SweetAlertDialog(task.activity, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Password Updated Successfully")
                        .setConfirmText("Login Now")
                        .setConfirmClickListener(new LoginRedirectListener(this));
            } else {
                task.activity.progressBar.setVisibility(View.GONE);
                pDialog = new SweetAlertDialog(task.activity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(response_message)
                        .setConfirmText("Retry")
                        .setConfirmClickListener(null);
            }
            // Both branches assign pDialog, so it is never null when shown.
            pDialog.show();
        } catch (final Exception e) {
            task.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }
}
