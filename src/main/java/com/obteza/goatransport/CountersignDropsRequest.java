package com.obteza.goatransport;

import java.util.Map;

import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import java.util.HashMap;

public final class CountersignDropsRequest extends JsonObjectRequest {
    public CountersignDropsRequest(JSONObject requestBody, Response.Listener<JSONObject> responseListener3, Response.ErrorListener errorListener3) {
        super(Method.POST, "https://portal.example:8082/api/GetCountersignDrops", requestBody, responseListener3, errorListener3);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        return params;
    }
}
