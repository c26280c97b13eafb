package com.obteza.goatransport;

import android.util.Log;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LoggingErrorListener2 implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("My App", error.toString());
    }
}
