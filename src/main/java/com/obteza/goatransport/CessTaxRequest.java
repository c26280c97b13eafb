/*
 * Builds a Volley request that POSTs the given JSON object to a fixed CalculateCessTax endpoint
 * and hands the parsed JSON reply, or the error, to the caller's listeners.
 */
package com.obteza.goatransport;

import java.util.Map;

import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import java.util.HashMap;


public class CessTaxRequest extends JsonObjectRequest {

    public CessTaxRequest(JSONObject jsonObject, Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        super(Method.POST, "https://cess-api.example:8082/api/CalculateCessTax", jsonObject, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call and holds only the JSON Content-Type header, so these
        // are the only headers this class supplies.
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        return params;
    }
}
