package com.obteza.goatransport;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * No-op error listener for requests where errors are intentionally ignored.
 */
public final class EmptyErrorListener3 implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {}

}
