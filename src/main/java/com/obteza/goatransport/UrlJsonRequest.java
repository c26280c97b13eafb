package com.obteza.goatransport;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public final class UrlJsonRequest extends JsonObjectRequest {

    public UrlJsonRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(1, url, jsonRequest, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = android.support.v4.media.a_2.h("Content-Type", "application/json");
        return headers;
    }
}
