/*
 * Posts a JSON body to the fixed forgot-password endpoint through Volley. The reply and any
 * failure are delivered to the caller's listener and error listener.
 */
package com.obteza.goatransport;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public final class ForgotPasswordRequest extends JsonObjectRequest {
    public ForgotPasswordRequest(JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, "https://api.example:8082/api/forgotpassword", jsonRequest, listener, errorListener);
    }

    /**
     * Builds a new map on each call containing only the JSON content type, so no other headers
     * accompany this request.
     */
    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
