package com.obteza.goatransport;

import java.util.Map;

import org.json.JSONObject;

public final class SendSmsRetryRequest extends u0.g_2 {

    public SendSmsRetryRequest(JSONObject jsonObject, t0.o_2.b listener, t0.o_2.a_2 errorListener) {
        super(1, "http://api-server.example:8082/api/sendsms", jsonObject, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return android.support.v4.media.a_2.h("Content-Type", "application/json");
    }
}
