package com.obteza.goatransport;

import android.util.Log;
import com.android.volley.Response;
import com.android.volley.VolleyError;


/**
 * Only debug-logs error.toString() under tag "My App"; error must be non-null.
 */
public class ResponseErrorLogger implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("My App", error.toString());
    }
}
