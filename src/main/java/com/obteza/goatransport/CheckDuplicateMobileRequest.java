/*
 * Sends a Volley POST with the given JSON body to the CheckDuplicateMobile endpoint and hands the
 * parsed JSON reply or the error to the supplied listeners.
 */
package com.obteza.goatransport;

import java.util.Map;

import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import java.util.HashMap;


public final class CheckDuplicateMobileRequest extends JsonObjectRequest {
    /**
     * Builds a new header map on each call, holding just the JSON content type.
     */
    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    public CheckDuplicateMobileRequest(JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, "https://portal.example:8082/api/CheckDuplicateMobile", jsonRequest, listener, errorListener);
    }
}
