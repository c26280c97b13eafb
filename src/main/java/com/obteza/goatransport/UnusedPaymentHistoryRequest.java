/*
 * Volley request that POSTs the given JSON body to the GetMyPaymentHistory endpoint on its own
 * fixed host. It hands the JSON reply or failure to the supplied listeners.
 */
package com.obteza.goatransport;

import java.util.Map;

import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import java.util.HashMap;

public final class UnusedPaymentHistoryRequest extends JsonObjectRequest {

    public UnusedPaymentHistoryRequest(JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
       super(Method.POST, "https://api-server.example:8082/api/GetMyPaymentHistory", jsonObject, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Each call returns a new map with only the JSON content type.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
