/*
 * Sends a Volley JSON POST to the vehicle details endpoint; the response arrives as a JSONObject
 * in the given listener.
 */
package com.obteza.goatransport;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;
import java.util.HashMap;

public final class VehicleDetailsRequest extends JsonObjectRequest {

    /**
     * Replaces Volley's default headers with a single Content-Type header.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        return params;
    }



    public VehicleDetailsRequest(JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, "https://roadauthority.example:8082/api/201910311530", jsonObject, listener, errorListener);
    }
}
