/*
 * Volley request that POSTs the given JSON body to the MyProfile endpoint and hands the parsed
 * JSON reply or the failure to the supplied listeners.
 */
package com.obteza.goatransport;

import java.util.Map;

import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import java.util.HashMap;

public final class MyProfileRequest extends JsonObjectRequest {
    public MyProfileRequest(JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, "https://api.example:8082/api/MyProfile", jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns a new map on every call that holds only the JSON content type.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
