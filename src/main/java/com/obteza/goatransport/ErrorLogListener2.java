package com.obteza.goatransport;

import android.util.Log;

public final class ErrorLogListener2 implements t0.o_2.a_2 {
    @Override
    public void onErrorResponse(t0.r_2 error) {
        Log.d("My App", error.toString());
    }
}
