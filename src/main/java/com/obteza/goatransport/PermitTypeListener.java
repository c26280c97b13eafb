/*
 * Volley success callback that looks up the code for one permit type. It takes the permit type
 * text given at construction, scans the PermitTypes array of an "S" reply, and writes the matching
 * entry's code into the task's activity. A non-"S" reply toasts the server's ResponseMessage, a
 * null reply toasts a generic retry message, and a JSON read failure is only logged.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PermitTypeListener implements Response.Listener<JSONObject> {
    public final checkpost.PermitLoadTask task;
    public final String permitType;

    public PermitTypeListener(checkpost.PermitLoadTask task, String permitType) {
        this.task = task;
        this.permitType = permitType;
    }

    @Override
    public final void onResponse(JSONObject jsonObj) {
        Toast toast;
        try {
            if (jsonObj != null) {
                if (!jsonObj.getString("Status").equals("S")) {
                    String response_message = jsonObj.getString("ResponseMessage");
                    toast = Toast.makeText(task.activity.getApplicationContext(), response_message, Toast.LENGTH_LONG);
                } else {
                    JSONArray jsonArrPermitTypeList = jsonObj.getJSONArray("PermitTypes");
                    if (jsonArrPermitTypeList != null) {
                        // The loop does not stop at a match, so if several entries share the
                        // description, the last one's code wins. With no match, permitTypeCode
                        // keeps its previous value.
                        for (int i = 0; i < jsonArrPermitTypeList.length(); i++) {
                            JSONObject permitTypeObj = jsonArrPermitTypeList.getJSONObject(i);
                            String permitTypeDescription = permitTypeObj.getString("permit_type");
                            if (permitType.equals(permitTypeDescription)) {
                                task.activity.permitTypeCode = permitTypeObj.getString("code");
                            }
                        }
                        // Returning here skips the shared toast.show below, so success is silent.
                        return;
                    } else {
                        toast = Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG);
                    }
                }
            } else {
                toast = Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG);
            }
            toast.show();
        } catch (final Exception e) {
            Log.d("My App", e.toString());
        }
    }
}
