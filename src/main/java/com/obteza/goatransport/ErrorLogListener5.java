package com.obteza.goatransport;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener that logs errors using Log.d("My App", ...).
 */
public final class ErrorLogListener5 implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("My App", error.toString());
    }

}
