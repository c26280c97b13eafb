package com.obteza.goatransport;

import org.json.JSONObject;

public final class IgnoredStatusListener implements t0.o_2.b {

    @Override
    public final void onResponse(Object response) {
        JSONObject logoutResponse = (JSONObject) response;
        try {
            String $id = logoutResponse.getString("$id");
            String Status = logoutResponse.getString("Status");
            String ResponseMessage = logoutResponse.getString("ResponseMessage");
            if (Status.equals("S")) {
            } else {
            }

        } catch (Exception e){ }
    }
}
