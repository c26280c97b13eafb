package com.obteza.goatransport;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class EmptyErrorListener2 implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are ignored.
    }
}
