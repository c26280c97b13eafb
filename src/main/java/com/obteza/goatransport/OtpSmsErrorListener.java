package com.obteza.goatransport;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class OtpSmsErrorListener implements Response.ErrorListener {
    public final forgotpassword.OtpSmsTask owner;

    public OtpSmsErrorListener(forgotpassword.OtpSmsTask otpSmsTask) {
        this.owner = otpSmsTask;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(this.owner.outer.getApplicationContext(), "Please try after some time", Toast.LENGTH_SHORT).show();
    }
}
