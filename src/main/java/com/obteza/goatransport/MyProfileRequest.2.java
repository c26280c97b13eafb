package com.obteza.goatransport;

import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public final class MyProfileRequest extends JsonObjectRequest {

    public MyProfileRequest(
            JSONObject jsonRequest,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(
                Method.POST,
                "http://backend.example:8082/api/MyProfile",
                jsonRequest, listener,
                errorListener);
    }


    @Override
    public Map<String, String> getHeaders() {
        return android.support.v4.media.a_2.h("Content-Type", "application/json");
    }


}
