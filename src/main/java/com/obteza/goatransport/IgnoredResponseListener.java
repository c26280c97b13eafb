package com.obteza.goatransport;

import org.json.JSONObject;
import com.android.volley.Response;

public final class IgnoredResponseListener implements Response.Listener<JSONObject> {

    @Override
    public final void onResponse(JSONObject registerObjectFailure) {
        try {
            String $id = registerObjectFailure.getString("$id");
            String Status = registerObjectFailure.getString("Status");
            String ResponseMessage = registerObjectFailure.getString("ResponseMessage");
            if (Status.equals("S")) {
            } else {
            }

        } catch (Exception e){ }

    }
}
