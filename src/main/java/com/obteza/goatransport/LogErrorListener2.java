package com.obteza.goatransport;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LogErrorListener2 implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Log.d("My App", volleyError.toString());
    }
}
