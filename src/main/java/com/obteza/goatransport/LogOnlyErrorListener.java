package com.obteza.goatransport;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener that only logs the error.
 */
public final class LogOnlyErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("My App", error.toString());
    }

}
