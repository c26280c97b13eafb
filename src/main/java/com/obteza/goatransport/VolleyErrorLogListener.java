package com.obteza.goatransport;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Only logs the failure, and nothing changes in the UI.
 */
public final class VolleyErrorLogListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("My App", error.toString());
    }
}
