/*
 * Checks the OTP SMS reply: status "S" shows nothing, and any other status shows the server's
 * ResponseMessage.
 */
package com.obteza.goatransport;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public final class OtpSmsResponseListener implements Response.Listener<JSONObject> {
    public final forgotpassword.OtpSmsTask task;

    public OtpSmsResponseListener(forgotpassword.OtpSmsTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject obj) {
        try {
            // The value is discarded. Reading it means a missing "$id" key, like a missing Status
            // or ResponseMessage, lands in the catch block and its generic toast.
            obj.getString("$id");
            String Status = obj.getString("Status");
            String ResponseMessage = obj.getString("ResponseMessage");
            if (!Status.equals("S")) {
                Toast.makeText(this.task.activity.getApplicationContext(), ResponseMessage, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
        }
    }
}
