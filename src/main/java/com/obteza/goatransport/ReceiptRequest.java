package com.obteza.goatransport;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ReceiptRequest extends u0.g_2 {
    public ReceiptRequest(String url, JSONObject jsonRequest, t0.o_2.b listener, t0.o_2.a_2 errorListener) {
        super(1, url, jsonRequest, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders()
    {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        return params;
    }
}
