package com.obteza.goatransport;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class CheckpostSmsRequest extends JsonObjectRequest {

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    public CheckpostSmsRequest(JSONObject request, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, "https://portal.example:8082/api/sendsms", request, listener, errorListener);

    }
}
