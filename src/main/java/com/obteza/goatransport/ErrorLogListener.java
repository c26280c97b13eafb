/*
 * Volley error callback that only writes the error text to the debug log and leaves the screen as
 * it is.
 */
package com.obteza.goatransport;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorLogListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("My App", error.toString());
    }
}
