package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ResetPasswordErrorListener implements Response.ErrorListener {
    public final resetpassword.VerifyCurrentPasswordTask resetScreen;

    public ResetPasswordErrorListener(resetpassword.VerifyCurrentPasswordTask verifyCurrentPasswordTask) {
        this.resetScreen = verifyCurrentPasswordTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        resetScreen.resetpassword.progressBar.setVisibility(View.GONE);
        Log.d("My App", error.toString());
    }
}
