package com.obteza.goatransport;

import android.util.Log;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DebugErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("My App", error.toString());
    }
}
