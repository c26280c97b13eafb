package com.obteza.goatransport;

import android.util.Log;
import com.android.volley.Response;
import com.android.volley.VolleyError;


/**
 * Same as ResponseErrorLogger: debug log under "My App", nothing else.
 */
public class AppErrorLogger implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("My App", error.toString());
    }
}
