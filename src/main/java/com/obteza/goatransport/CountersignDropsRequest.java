package com.obteza.goatransport;

import java.util.Map;

import org.json.JSONObject;

public final class CountersignDropsRequest extends u0.g_2 {
    public CountersignDropsRequest(JSONObject requestBody, t0.o_2.b responseListener3, t0.o_2.a_2 errorListener3) {
        super(1, "http://portal.example:8082/api/GetCountersignDrops", requestBody, responseListener3, errorListener3);
    }

    @Override
    public Map<String, String> getHeaders() {
        return android.support.v4.media.a_2.h("Content-Type", "application/json");
    }
}
