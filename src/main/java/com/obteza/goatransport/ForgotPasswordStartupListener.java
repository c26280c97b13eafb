/*
 * Handles the forgot-password screen's first reply. On status "S" it stores Enc_Random and
 * Enc_Vector on the activity as encryptionKey and initVector; any other status shows
 * ResponseMessage as a toast.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;
import com.android.volley.Response;


public final class ForgotPasswordStartupListener implements Response.Listener<JSONObject> {
    public final forgotpassword activity;

    @Override
    public final void onResponse(JSONObject responseObj) {
        try {
            if (responseObj == null) {
                Toast toast = Toast.makeText(activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG);
                toast.show();
                return;
            }
            // The $id key here and Sess_rndNo below are read only to require them. If either is
            // missing the call throws, and the catch just logs, leaving the activity fields unset.
            responseObj.getString("$id");
            String status = responseObj.getString("Status");
            // ResponseMessage is read before the status check, so even a successful reply without
            // it never stores the two values.
            String responseMessage = responseObj.getString("ResponseMessage");
            if (status.equals("S")) {
                activity.encryptionKey = responseObj.getString("Enc_Random");
                activity.initVector = responseObj.getString("Enc_Vector");
                responseObj.getString("Sess_rndNo");

            } else {
                Toast toast = Toast.makeText(activity.getApplicationContext(), responseMessage, Toast.LENGTH_LONG);
                toast.show();
            }

        } catch (Exception ex) {
            Log.d("My App", ex.toString());
        }
    }

    public ForgotPasswordStartupListener(forgotpassword activity) {
        this.activity = activity;
    }
}
