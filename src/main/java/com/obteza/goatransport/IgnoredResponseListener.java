/*
 * Accepts a reply without any visible effect. It reads the $id, Status and ResponseMessage keys,
 * and an exception from a null reply or a missing key is caught and dropped without logging.
 */
package com.obteza.goatransport;

import org.json.JSONObject;
import com.android.volley.Response;

public final class IgnoredResponseListener implements Response.Listener<JSONObject> {

    @Override
    public final void onResponse(JSONObject response) {
        try {
            response.getString("$id");
            String status = response.getString("Status");
            response.getString("ResponseMessage");
            if (status.equals("S")) {
            } else {
            }

        } catch (Exception e){ }

    }
}
