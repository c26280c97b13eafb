package com.obteza.goatransport;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;
import com.android.volley.Response;


public final class ForgotPasswordStartupListener implements Response.Listener<JSONObject> {
    public final forgotpassword forgotPasswordActivity;

    @Override
    public final void onResponse(JSONObject responseObj) {
        try {
            if (responseObj == null) {
                Toast toast = Toast.makeText(forgotPasswordActivity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG);
                toast.show();
                return;
            }
            String id = responseObj.getString("$id");
            String status = responseObj.getString("Status");
            String responseMessage = responseObj.getString("ResponseMessage");
            if (status.equals("S")) {
                forgotPasswordActivity.encryptionKey = responseObj.getString("Enc_Random");
                forgotPasswordActivity.initVector = responseObj.getString("Enc_Vector");
                String sessionRandomNumber = responseObj.getString("Sess_rndNo");

            } else {
                Toast toast = Toast.makeText(forgotPasswordActivity.getApplicationContext(), responseMessage, Toast.LENGTH_LONG);
                toast.show();
            }

        } catch (Exception ex) {
            Log.d("My App", ex.toString());
        }
    }

    public ForgotPasswordStartupListener(forgotpassword forgotPasswordActivity) {
        this.forgotPasswordActivity = forgotPasswordActivity;
    }
}
