package com.obteza.goatransport;

import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;
import com.android.volley.toolbox.Volley;
import java.util.HashMap;

/**
 * POST request whose body is the given JSONObject. The reply goes to listener, and failures go to
 * errorListener.
 */
public final class JsonPostRequest extends JsonObjectRequest {

    public JsonPostRequest(String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, jsonRequest, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Replaces Volley's default headers with this map.
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        return params;
    }
}
