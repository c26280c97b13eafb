package com.obteza.goatransport;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckEmailRequest extends u0.g_2 {

    public CheckEmailRequest(JSONObject request, t0.o_2.b listener, t0.o_2.a_2 errorListener) {
        super(1,"http://api.example:8082/api/CheckDuplicateEmail", request, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json");

        return params;
    }
}
