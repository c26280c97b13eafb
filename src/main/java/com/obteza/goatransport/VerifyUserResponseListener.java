package com.obteza.goatransport;

import android.util.Log;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import org.json.JSONObject;

public final class VerifyUserResponseListener implements Response.Listener<JSONObject> {

    public final forgotpassword.VerifyUserTask owner;

    /** Captures the activity to access views/UI. */
    public VerifyUserResponseListener(forgotpassword.VerifyUserTask activity) { this.owner = activity; }

    @Override
    public final void onResponse(JSONObject response) {
        try {

            owner.forgotpassword.progressBar.setVisibility(View.GONE);
            String Status = response.getString("Status");
            String responseMessage = response.getString("ResponseMessage");

            if (Status.equals("S")) {

                owner.forgotpassword.new OtpSmsTask().execute();

                owner.forgotpassword.progressBar.setVisibility(View.GONE);

                owner.forgotpassword.userExistsLayout.setVisibility(View.VISIBLE);

                owner.forgotpassword.verifyButton.setVisibility(View.GONE);

                owner.forgotpassword.userId = response.getString("userid");
                String loginname = response.getString("loginname");

                owner.forgotpassword.fullNameField.setText(loginname);
            } else {

                owner.forgotpassword.progressBar.setVisibility(View.GONE);

                owner.forgotpassword.verifyButton.setEnabled(true);

                new SweetAlertDialog(
                        owner.forgotpassword,
                        SweetAlertDialog.ERROR_TYPE
                )
                        .setTitleText(responseMessage)
                        .setConfirmText("Retry")
                        .setConfirmClickListener(null)
                        .show();
            }

        } catch (Exception e) {
            owner.forgotpassword.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
            owner.forgotpassword.verifyButton.setEnabled(true);
        }
    }

}
