/*
 * Sends the caller's JSON body as a POST to a fixed SMS-sending endpoint for the forgot-password
 * flow, and the reply or failure goes to the supplied listeners.
 */
package com.obteza.goatransport;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;
import java.util.HashMap;

public final class ForgotPasswordSmsRequest extends JsonObjectRequest {

    public ForgotPasswordSmsRequest(JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, "https://backend.example:8082/api/sendsms", jsonRequest, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Built per call, and carries only the JSON content type.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
