/*
 * Volley success callback for the reset password screen. On status "S" it stores three strings
 * from the reply on the activity; otherwise it toasts the server's ResponseMessage or, for a null
 * reply, a generic retry message. Each failure branch picks a toast and one shared show call
 * displays it, while the success branch returns early. The progress bar is hidden on every path,
 * including the catch, which only logs.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Handles the reset-password session reply and stores the key material on the activity.
 */
public final class ResetPasswordListener implements Response.Listener<JSONObject> {
    public final resetpassword activity;

    public ResetPasswordListener(resetpassword activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jsonObj) {
        Toast toast;
        try {
            if (jsonObj != null) {
                activity.progressBar.setVisibility(View.GONE);
                jsonObj.getString("$id");
                String status = jsonObj.getString("Status");
                // ResponseMessage is read before the status test, so a reply without it throws and
                // skips storing the values even when Status is "S".
                String response_message = jsonObj.getString("ResponseMessage");
                if (status.equals("S")) {
                    // These three values are kept on the activity for later steps, and the user is
                    // shown nothing on success.
                    activity.encryptionKey = jsonObj.getString("Enc_Random");
                    activity.initVector = jsonObj.getString("Enc_Vector");
                    activity.sessionNonce = jsonObj.getString("Sess_rndNo");
                    return;
                } else {
                    activity.progressBar.setVisibility(View.GONE);
                    toast = Toast.makeText(activity.getApplicationContext(), response_message, Toast.LENGTH_LONG);
                }
            } else {
                activity.progressBar.setVisibility(View.GONE);
                toast = Toast.makeText(activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG);
            }
            toast.show();
        } catch (final Exception e) {
            activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }
}
