/*
 * Reads $id, Status and ResponseMessage from the reply and changes no app state. A null reply or a
 * missing key throws and is caught with no log entry, so failures pass silently.
 */
package com.obteza.goatransport;

import org.json.JSONObject;
import com.android.volley.Response;

public final class IgnoredStatusListener implements Response.Listener<JSONObject> {

    @Override
    public final void onResponse(JSONObject logoutResponse) {
        try {
            logoutResponse.getString("$id");
            String Status = logoutResponse.getString("Status");
            logoutResponse.getString("ResponseMessage");
            if (Status.equals("S")) {
            } else {
            }

        } catch (Exception e){ }
    }
}
