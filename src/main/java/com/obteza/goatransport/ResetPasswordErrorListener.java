package com.obteza.goatransport;

import android.util.Log;
import android.view.View;

public final class ResetPasswordErrorListener implements t0.o_2.a_2 {
    public final com.obteza.goatransport.VerifyCurrentPasswordTask resetScreen;

    public ResetPasswordErrorListener(com.obteza.goatransport.VerifyCurrentPasswordTask verifyCurrentPasswordTask) {
        this.resetScreen = verifyCurrentPasswordTask;
    }

    @Override
    public void onErrorResponse(t0.r_2 error) {
        resetScreen.resetpassword.progressBar.setVisibility(View.GONE);
        Log.d("My App", error.toString());
    }
}
