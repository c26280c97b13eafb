/*
 * Sends the caller's JSON payload as a POST to the fixed payment-history endpoint and passes the
 * parsed JSON reply, or the error, to the given listeners. The method and target are fixed in the
 * constructor, so only the payload changes between requests.
 */
package com.obteza.goatransport;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;
import java.util.HashMap;

public final class AllPaymentHistoryRequest extends JsonObjectRequest {

    /**
     * Instantiates a new json object request.
     *
     * @param requestPayload   the request payload
     * @param responseListener the response listener
     * @param errorListener    the error listener
     */
    public AllPaymentHistoryRequest(JSONObject requestPayload, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {

        super(Method.POST, "https://goatransport.gov.in:8082/api/GetMyPaymentHistory", requestPayload, responseListener, errorListener);

    }

    @Override
    public final Map<String, String> getHeaders() {
        // A new map is built on every call, and overriding getHeaders replaces the library's
        // default empty map with just the JSON content type.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

}
