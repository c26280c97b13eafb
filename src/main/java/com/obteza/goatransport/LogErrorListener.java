package com.obteza.goatransport;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LogErrorListener implements Response.ErrorListener {
    public LogErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Log.d("My App", volleyError.toString());
    }
}
