package com.obteza.goatransport;

import java.util.Map;

import org.json.JSONObject;

import t0.o_2;
import u0.g_2;

/**
 * URL and method are fixed; each request varies only in its JSON body and two callbacks.
 */
public class CessTaxRequest extends g_2 {

    public CessTaxRequest(JSONObject jsonObject, o_2.b listener,
                          o_2.a_2 errorListener) {
        // 1 = POST
        super(1, "http://cess-api.example:8082/api/CalculateCessTax", jsonObject, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return android.support.v4.media.a_2.h("Content-Type", "application/json");
    }
}
