/*
 * Handles any failure of the OTP SMS request, network or server alike, by showing a short
 * try-later toast through the task's activity. The error itself is not inspected.
 */
package com.obteza.goatransport;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class OtpSmsErrorListener implements Response.ErrorListener {
    public final forgotpassword.OtpSmsTask task;

    public OtpSmsErrorListener(forgotpassword.OtpSmsTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(this.task.activity.getApplicationContext(), "Please try after some time", Toast.LENGTH_SHORT).show();
    }
}
