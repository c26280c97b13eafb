/*
 * Posts a JSON body to the fixed cess tax calculation endpoint through Volley. The caller's
 * listener and error listener receive the reply or the failure.
 */
package com.obteza.goatransport;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public final class CalculateCessTaxRequest extends JsonObjectRequest {
    public CalculateCessTaxRequest(JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, "https://api.example:8082/api/CalculateCessTax", jsonRequest, listener, errorListener);
    }

    /**
     * A fresh map is made per call with just the JSON content type, so this request carries no
     * further headers.
     */
    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        return params;
    }
}
