package com.obteza.goatransport;

import java.util.Map;

import org.json.JSONObject;

public final class AppUpdateRequest extends u0.g_2 {
    public AppUpdateRequest(JSONObject requestBody, t0.o_2.b responseListener2, t0.o_2.a_2 errorListener) {
        super(1, "http://portal.example:8082/api/appupdates", requestBody, responseListener2, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return android.support.v4.media.a_2.h("Content-Type", "application/json");
    }
}
