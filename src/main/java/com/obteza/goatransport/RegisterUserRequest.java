/*
 * Sends a JSON object through Volley as a POST to a fixed user-registration URL, passing the
 * parsed JSON reply or the error to the two listeners given at construction.
 */
package com.obteza.goatransport;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public final class RegisterUserRequest extends JsonObjectRequest {

    @Override
    public final Map<String, String> getHeaders() {
        // Returns a new map each call, holding only the JSON content type header.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    public RegisterUserRequest(JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, "https://api.example:8082/api/RegisterNewUser", jsonObject, listener, errorListener);
    }
}
