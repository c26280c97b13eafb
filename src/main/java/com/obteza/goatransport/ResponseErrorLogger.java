package com.obteza.goatransport;

import android.util.Log;

import t0.o_2;
import t0.r_2;

/**
 * Only debug-logs error.toString() under tag "My App"; error must be non-null.
 */
public class ResponseErrorLogger implements o_2.a_2 {

    @Override
    public void onErrorResponse(r_2 error) {
        Log.d("My App", error.toString());
    }
}
