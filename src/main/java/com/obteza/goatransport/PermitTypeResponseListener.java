/*
 * Resolves a permit type name to its id for FinalPassengerTax.FetchPermitTypeIdTask. It scans the
 * PermitTypes array and writes the txn_id of the entry whose txn_name_en equals the name given at
 * construction into the activity's permitType. A non-"S" status shows ResponseMessage, a null
 * reply shows the generic message, and exceptions are only logged.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PermitTypeResponseListener implements Response.Listener<JSONObject> {
    public final FinalPassengerTax.FetchPermitTypeIdTask task;
    public final String permitTypeName;

    public PermitTypeResponseListener(FinalPassengerTax.FetchPermitTypeIdTask task, String permitTypeName) {
        this.task = task;
        this.permitTypeName = permitTypeName;
    }

    @Override
    public final void onResponse(JSONObject obj) {
        String permitName;
        try {
            if (obj != null) {
                if (obj.getString("Status").equals("S")) {
                    JSONArray PermitTypes_ArrayList = obj.getJSONArray("PermitTypes");
                    if (PermitTypes_ArrayList != null) {
                        // The scan has no break, so the last matching entry wins: two entries with
                        // the same name and ids 3 and 7 leave permitType as "7". With no match,
                        // permitType keeps its earlier value and no message is shown.
                        for (int i = 0; i < PermitTypes_ArrayList.length(); i++) {
                            JSONObject PermitTypes_Object = PermitTypes_ArrayList.getJSONObject(i);
                            permitName = PermitTypes_Object.getString("txn_name_en");
                            // The comparison is exact and case-sensitive. permitTypeName must be
                            // non-null, or this line throws and the scan is logged and abandoned.
                            if (this.permitTypeName.equals(permitName)) {
                                this.task.activity.permitType = PermitTypes_Object.getString("txn_id");
                            }
                        }
                        return;
                    }
                    Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(this.task.activity.getApplicationContext(), obj.getString("ResponseMessage"), Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.d("My App", e.toString());
        }
    }
}
