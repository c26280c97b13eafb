/*
 * Handles the password update reply for resetpassword.UpdatePasswordTask. It hides the progress
 * bar, then picks a dialog from Status and ReturnId. Status "S" with a ReturnId of 1 or more shows
 * a success dialog whose Home button opens MainWork through HomeClickListener. A ReturnId of 0
 * shows a failure dialog with a Retry button, and any other status shows ResponseMessage as a
 * toast.
 */
package com.obteza.goatransport;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import org.json.JSONObject;

public final class ResetPasswordResponseListener implements Response.Listener<JSONObject> {
    public final resetpassword.UpdatePasswordTask task;

    public ResetPasswordResponseListener(resetpassword.UpdatePasswordTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject obj) {
        Dialog spd;
        try {
            if (obj != null) {
                this.task.activity.progressBar.setVisibility(View.GONE);
                String Status = obj.getString("Status");
                String ResponseMessage = obj.getString("ResponseMessage");
                // ReturnId is read before Status is checked, so a reply lacking it, even a failed
                // one, ends in the catch block with only a log line.
                Integer ReturnId = obj.getInt("ReturnId");
                if (Status.equals("S")) {
                    // A negative ReturnId with status "S" matches neither branch, so the user sees
                    // nothing beyond the hidden progress bar.
                    if (ReturnId >= 1) {
                        spd = new SweetAlertDialog(this.task.activity, SweetAlertDialog.SUCCESS_TYPE).setTitleText("Password Updated Successfully").setContentText(ResponseMessage).setConfirmText("Home").setConfirmClickListener(new HomeClickListener(this));
                        spd.show();
                    } else if (ReturnId == 0) {
                        this.task.activity.progressBar.setVisibility(View.GONE);
                        // No click listener is attached to Retry, so tapping it starts no new
                        // request from here.
                        spd = new SweetAlertDialog(this.task.activity, SweetAlertDialog.ERROR_TYPE).setTitleText("Update Failed!").setContentText(ResponseMessage).setConfirmText("Retry").setConfirmClickListener(null);
                        spd.show();
                    }
                } else {
                    this.task.activity.progressBar.setVisibility(View.GONE);
                    Toast.makeText(this.task.activity.getApplicationContext(), ResponseMessage, Toast.LENGTH_LONG).show();
                }
            } else {
                this.task.activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            this.task.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }
}
