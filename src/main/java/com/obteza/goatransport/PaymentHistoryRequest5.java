package com.obteza.goatransport;

import java.util.Map;

import org.json.JSONObject;

import t0.o_2;
import u0.g_2;

public final class PaymentHistoryRequest5 extends g_2 {
    @Override
    public final Map<String, String> getHeaders() {
        return android.support.v4.media.a_2.h("Content-Type", "application/json");
    }

    public PaymentHistoryRequest5(JSONObject jsonRequest, o_2.b listener, o_2.a_2 errorListener) {
        super(1, "http://portal.example:8082/api/GetMyPaymentHistory", jsonRequest, listener, errorListener);
    }
}
