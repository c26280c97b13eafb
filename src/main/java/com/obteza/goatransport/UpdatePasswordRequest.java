/*
 * Volley request that POSTs the supplied JSON object to one fixed endpoint and passes the JSON
 * reply or failure to the given listeners.
 */
package com.obteza.goatransport;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public final class UpdatePasswordRequest extends JsonObjectRequest {

    public UpdatePasswordRequest(JSONObject request, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
        super(Method.POST, "https://vehicle-services.example:8082/api/201910191138", request, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Only a JSON Content-Type header is sent.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
