/*
 * Handles the reply to a profile update. Status "S" with ReturnId 1 shows a success dialog whose
 * Home button goes to UpdateHomeClickListener. ReturnId 0, or any other status, shows an error
 * dialog with the server's message and a Retry button. Each handled outcome hides the progress bar
 * before showing its dialog, and a null reply gives a toast.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONObject;
import com.android.volley.Response;

public final class UpdateResponseListener implements Response.Listener<JSONObject> {
    public final update.SubmitProfileTask task;

    public UpdateResponseListener(update.SubmitProfileTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response != null) {
                // All four keys are read before the status check. A reply lacking ReturnId, even
                // on failure, goes to the catch block, and the user sees no dialog, only a hidden
                // progress bar.
                response.getString("$id");
                String Status = response.getString("Status");
                Integer ReturnId = response.getInt("ReturnId");
                String ResponseMessage = response.getString("ResponseMessage");
                if (Status.equals("S")) {
                    // Only ReturnId values 1 and 0 have cases. With another value no case runs, so
                    // no dialog appears and the progress bar stays as it was.
                    switch (ReturnId) {
                        case 1:
                            task.activity.progressBar.setVisibility(View.GONE);
                            SweetAlertDialog successDialog = new SweetAlertDialog(task.activity, SweetAlertDialog.SUCCESS_TYPE);
                            successDialog = successDialog.setTitleText("Updated Successfully");
                            successDialog = successDialog.setContentText(ResponseMessage);
                            successDialog = successDialog.setConfirmText("Home");
                            // Hands this response listener, whose public task field leads to the
                            // activity, to the Home button handler.
                            successDialog = successDialog.setConfirmClickListener(new UpdateHomeClickListener(this));
                            successDialog.show();
                            break;
                        case 0:
                            task.activity.progressBar.setVisibility(View.GONE);
                            SweetAlertDialog failureDialog = new SweetAlertDialog(task.activity, SweetAlertDialog.ERROR_TYPE);
                            failureDialog = failureDialog.setTitleText("Update Failed!");
                            failureDialog = failureDialog.setContentText(ResponseMessage);
                            failureDialog = failureDialog.setConfirmText("Retry");
                            // Retry gets a null listener here, and this dialog is built the same
                            // way as the one for a non-"S" status below.
                            failureDialog = failureDialog.setConfirmClickListener(null);
                            failureDialog.show();
                            break;
                    }
                } else {
                    task.activity.progressBar.setVisibility(View.GONE);
                    SweetAlertDialog failureDialog = new SweetAlertDialog(task.activity, SweetAlertDialog.ERROR_TYPE);
                    failureDialog = failureDialog.setTitleText("Update Failed!");
                    failureDialog = failureDialog.setContentText(ResponseMessage);
                    failureDialog = failureDialog.setConfirmText("Retry");
                    failureDialog = failureDialog.setConfirmClickListener(null);
                    failureDialog.show();
                }
            } else {
                task.activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            task.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }
}
