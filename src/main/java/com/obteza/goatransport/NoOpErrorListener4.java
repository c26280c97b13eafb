package com.obteza.goatransport;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * No-op error listener.
 */
public final class NoOpErrorListener4 implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {
        // no-op
    }

}
