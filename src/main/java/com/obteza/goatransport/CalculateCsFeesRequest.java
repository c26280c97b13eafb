/*
 * Sends a caller-built JSON body by POST to the fee calculation endpoint through Volley, passing
 * the reply to the supplied listener and failures to the error listener.
 */
package com.obteza.goatransport;

import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;
import java.util.HashMap;

public final class CalculateCsFeesRequest extends JsonObjectRequest {

    public CalculateCsFeesRequest(
            JSONObject jsonRequest,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(
                Method.POST,
                "https://backend.example:8082/api/CalculateCSFees",
                jsonRequest, listener,
                errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on every call and holds only the JSON content type.
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        return params;
    }
}
