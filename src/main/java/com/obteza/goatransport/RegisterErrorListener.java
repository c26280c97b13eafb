package com.obteza.goatransport;

import android.util.Log;
import android.view.View;

public final class RegisterErrorListener implements t0.o_2.a_2 {
    public final com.obteza.goatransport.CheckMobileTask owner;


    public RegisterErrorListener(com.obteza.goatransport.CheckMobileTask checkMobileTask) {
        this.owner = checkMobileTask;
    }

    @Override
    public void onErrorResponse(t0.r_2 error) {

        this.owner.form.progressBar.setVisibility(View.GONE);
        Log.d("My App", error.toString());

    }
}
