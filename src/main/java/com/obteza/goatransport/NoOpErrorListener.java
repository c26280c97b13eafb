package com.obteza.goatransport;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener implements Response.ErrorListener {
    public NoOpErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
