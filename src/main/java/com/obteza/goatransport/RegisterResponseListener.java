/*
 * Handles the JSON reply of a registration call for the register activity. On status "S" it copies
 * the encryption key and init vector into the activity. Any other status shows the server's
 * message as a toast, and a null reply shows a generic message. Any exception, including a missing
 * key, is only logged.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;
import com.android.volley.Response;

public final class RegisterResponseListener implements Response.Listener<JSONObject> {
    public final register activity;

    public RegisterResponseListener(register activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Toast toast;
        try {
            if(response!= null) {
                // getString throws JSONException when the key is absent, so a reply without "$id"
                // goes straight to the catch, and nothing is shown or stored.
                response.getString("$id");
                String Status = response.getString("Status");
                String responseMessage = response.getString("ResponseMessage");

                // equals is called on the server value, so only the exact upper-case "S" counts as
                // success.
                if (Status.equals("S")) {
                    activity.encryptionKey = response.getString("Enc_Random");
                    activity.initVector = response.getString("Enc_Vector");
                    response.getString("Sess_rndNo");

                } else {
                    toast = Toast.makeText(activity.getApplicationContext(), responseMessage, Toast.LENGTH_LONG);
                    toast.show();
                }
            } else {
                toast = Toast.makeText(activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (Exception e) {
            Log.d("My App", e.toString());
        }
    }
}
