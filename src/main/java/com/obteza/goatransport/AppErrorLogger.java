package com.obteza.goatransport;

import android.util.Log;

import t0.o_2;
import t0.r_2;

/**
 * Same as ResponseErrorLogger: debug log under "My App", nothing else.
 */
public class AppErrorLogger implements o_2.a_2 {

    @Override
    public void onErrorResponse(r_2 error) {
        Log.d("My App", error.toString());
    }
}
