package com.obteza.goatransport;

import java.util.Map;

import org.json.JSONObject;

public final class JsonPostRequest2 extends u0.g_2 {
    public JsonPostRequest2(String url, JSONObject jsonRequest, t0.o_2.b listener, t0.o_2.a_2 errorListener) {
        super(1, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return android.support.v4.media.a_2.h("Content-Type", "application/json");
    }
}
