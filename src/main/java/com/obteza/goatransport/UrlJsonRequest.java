/*
 * Posts a JSON body to whatever URL the caller supplies. It returns the parsed JSON reply or the
 * error through Volley's listener pair.
 */
package com.obteza.goatransport;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;
import java.util.HashMap;

public final class UrlJsonRequest extends JsonObjectRequest {

    public UrlJsonRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, jsonRequest, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
