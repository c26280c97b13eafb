/*
 * The reads matter only for their exceptions. A null reply or a missing "$id", "Status" or
 * "ResponseMessage" throws and is swallowed, and status "S" runs an empty block, so every reply
 * ends with no effect.
 */
package com.obteza.goatransport;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Response listener that reads the status fields and otherwise ignores the response.
 */
public final class UnusedResponseListener implements Response.Listener<JSONObject> {

    @Override
    public final void onResponse(JSONObject response) {
        try {
            response.getString("$id");
            String Status = response.getString("Status");
            response.getString("ResponseMessage");
            if (Status.equals("S")) {
                // Do nothing
            }
        } catch (Exception e) {
            // ignored
        }
    }

}
