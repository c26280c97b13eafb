package com.obteza.goatransport;

import android.util.Log;

import t0.o_2;
import t0.r_2;

public final class ErrorLogListener3 implements o_2.a_2 {
    @Override
    public final void onErrorResponse(r_2 error) {
        Log.d("My App", error.toString());
    }
}
