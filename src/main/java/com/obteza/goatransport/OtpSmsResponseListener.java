package com.obteza.goatransport;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public final class OtpSmsResponseListener implements Response.Listener<JSONObject> {
    public final forgotpassword.OtpSmsTask owner;

    public OtpSmsResponseListener(forgotpassword.OtpSmsTask otpSmsTask) {
        this.owner = otpSmsTask;
    }

    @Override
    public final void onResponse(JSONObject obj) {
        try {
            obj.getString("$id");
            String Status = obj.getString("Status");
            String ResponseMessage = obj.getString("ResponseMessage");
            if (!Status.equals("S")) {
                Toast.makeText(this.owner.outer.getApplicationContext(), ResponseMessage, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this.owner.outer.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
        }
    }
}
