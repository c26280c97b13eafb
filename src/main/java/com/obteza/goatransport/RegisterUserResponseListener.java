/*
 * Volley reply handler for user registration that turns the server's Status and ReturnId into a
 * SweetAlertDialog. Status "S" with ReturnId 1 shows a success dialog whose confirm button leads
 * to the login screen. ReturnId 0, or any status other than "S", shows a failure dialog with the
 * server's message and re-enables the register button for a retry. A null reply or any parse error
 * re-enables the button and hides the progress bar, then toasts or logs.
 */
package com.obteza.goatransport;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import org.json.JSONObject;

public final class RegisterUserResponseListener implements Response.Listener<JSONObject> {
    public final register.RegisterUserTask task;
    public final String loginName;

    /** @param task      the registration task whose activity holds progressBar,
     *                  registerButton, and the Context used for UI side-effects
     * @param loginName the new user's login name, shown in the success dialog
     */
    public RegisterUserResponseListener(register.RegisterUserTask task, String loginName) {
        this.task = task;
        this.loginName = loginName;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response != null) {
                // Hidden only after the null check, since the null and exception branches hide it
                // themselves.
                task.activity.progressBar.setVisibility(View.GONE);

                // The value is discarded. The call matters only because a missing "$id" throws and
                // sends the reply to the catch block.
                response.getString("$id");
                String Status     = response.getString("Status");
                // getInt throws if "ReturnId" is absent or not numeric, so all four keys must be
                // present before any dialog is built.
                Integer returnId  = response.getInt("ReturnId");
                String responseMessage = response.getString("ResponseMessage");
                Dialog alertDialog;
                if (Status.equals("S")) {
                    // returnId is unboxed for the comparison. For example, Status "S" with
                    // ReturnId 1 takes this branch, and 0 takes the next.
                    if (returnId == 1) {
                        // The second setContentText call runs after the first, so the dialog body
                        // ends up showing the "LOGIN NAME:" line. The click listener receives this
                        // object so it can reach task.activity when the user confirms.
                        alertDialog = new SweetAlertDialog(
                                task.activity,
                                SweetAlertDialog.SUCCESS_TYPE
                        )
                                .setTitleText("Registration Successful")
                                .setContentText(responseMessage)
                                .setContentText("LOGIN NAME: " + loginName)
                                .setConfirmText("Login Now")
                                .setConfirmClickListener(new LoginRedirectClickListener(this));
                    } else if (returnId == 0) {
                        // Only failure paths re-enable the button. On success it stays disabled,
                        // so the form cannot be submitted twice.
                        task.activity.registerButton.setEnabled(true);
                        alertDialog = new SweetAlertDialog(
                                task.activity,
                                SweetAlertDialog.ERROR_TYPE
                        )
                                .setTitleText("Registration Failed!")
                                .setContentText(responseMessage)
                                .setConfirmText("Retry")
                                .setConfirmClickListener(null);
                    } else {
                        // Any other ReturnId with status "S" leaves before show(): no dialog
                        // appears and the register button stays disabled.
                        return;
                    }
                } else {
                    task.activity.registerButton.setEnabled(true);
                    task.activity.progressBar.setVisibility(View.GONE);
                    alertDialog = new SweetAlertDialog(
                            task.activity,
                            SweetAlertDialog.ERROR_TYPE
                    )
                            .setTitleText("Registration Failed!")
                            .setContentText(responseMessage)
                            .setConfirmText("Retry")
                            .setConfirmClickListener(null);
                }

                // Reached by every branch that built a dialog.
                alertDialog.show();
            } else {
                task.activity.registerButton.setEnabled(true);
                task.activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(
                        task.activity.getApplicationContext(),
                        "Server is not responding. Please try after some time",
                        Toast.LENGTH_LONG
                ).show();
            }
        } catch (Exception e) {
            task.activity.registerButton.setEnabled(true);
            task.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }

}
