/*
 * Builds a Volley POST that sends the caller's JSON body to the UserLogin endpoint. The parsed
 * JSONObject reply goes to the listener and failures go to the error listener.
 */
package com.obteza.goatransport;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public final class LoginRequest extends JsonObjectRequest {
    public LoginRequest(JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, "https://api.example:8082/api/UserLogin", jsonObject, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Each call gets a fresh map holding just the JSON content type.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
