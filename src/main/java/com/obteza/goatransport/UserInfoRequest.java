/*
 * Volley request that POSTs the given JSON body to the user info endpoint, delivering the parsed
 * JSON reply to the response listener or a failure to the error listener.
 */
package com.obteza.goatransport;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public final class UserInfoRequest extends JsonObjectRequest {

    public UserInfoRequest(
            JSONObject jsonRequest,
            Response.Listener<JSONObject> responseListener,
            Response.ErrorListener errorListener
    ) {
        super(Method.POST, "https://vehicle-services.example:8082/api/userinfo", jsonRequest, responseListener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // A fresh map per call holding just the JSON content type header.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

}
