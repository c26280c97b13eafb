package com.obteza.goatransport;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class QuietErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) { }
}
