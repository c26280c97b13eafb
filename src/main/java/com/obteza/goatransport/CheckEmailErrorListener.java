package com.obteza.goatransport;

import android.util.Log;
import android.view.View;

public final class CheckEmailErrorListener implements t0.o_2.a_2 {
    public final register.RegisterFormHolder owner;

    public CheckEmailErrorListener(register.RegisterFormHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(t0.r_2 error) {
        owner.owner.progressBar.setVisibility(View.GONE);
        Log.d("My App", error.toString());
    }
}
