package com.obteza.goatransport;

import org.json.JSONObject;

public final class IgnoredResponseListener implements t0.o_2.b {

    @Override
    public final void onResponse(Object response) {
        JSONObject registerObjectFailure = (JSONObject) response;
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
