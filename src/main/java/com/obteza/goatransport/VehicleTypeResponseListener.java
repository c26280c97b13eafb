/*
 * Handles the vehicle-type lookup reply for a checkpost.VehicleTypeLoadTask. It finds the entry
 * whose veh_type equals the type given at construction, stores that entry's code on the task's
 * activity and switches the activity's layouts to match. A Status other than "S" shows the
 * server's ResponseMessage as a toast and changes nothing. Any parsing failure, such as a missing
 * key, is only logged, so the screen keeps its previous state.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.Response;

public final class VehicleTypeResponseListener implements Response.Listener<JSONObject> {
    public final checkpost.VehicleTypeLoadTask task;
    /**
     * Compared exactly, including case, against each entry's veh_type.
     */
    public final String vehicleType;

    public VehicleTypeResponseListener(checkpost.VehicleTypeLoadTask task, String vehicleType) {
        this.task = task;
        this.vehicleType = vehicleType;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response != null) {
                String status = response.getString("Status");
                // Only a Status of exactly "S" counts as success. If Status is absent, getString
                // throws and control lands in the catch.
                if (!status.equals("S")) {
                    String respMsg = response.getString("ResponseMessage");
                    Toast.makeText(this.task.activity.getApplicationContext(), respMsg, Toast.LENGTH_LONG).show();
                    return;
                }
                JSONArray vehTypes = response.getJSONArray("VehTypes");
                if (vehTypes != null) {
                    // The loop never breaks, so if several entries share the wanted veh_type, the
                    // last one's code and layout win. With no match, the code and layouts stay as
                    // they were.
                    for (int i = 0; i < vehTypes.length(); i++) {
                        JSONObject vehTypeObj = vehTypes.getJSONObject(i);
                        String vehType = vehTypeObj.getString("veh_type");
                        if (this.vehicleType.equals(vehType)) {
                            this.task.activity.vehicleTypeCode = vehTypeObj.getString("code");
                            // For GD or MN, layouts 1 and 2 are shown and 3 to 5 hidden. Rows 1, 3
                            // and 5 get the log1 background and rows 2, 4 and 6 go white.
                            if (task.activity.vehicleTypeCode.equals("GD") || task.activity.vehicleTypeCode.equals("MN")) {
                                task.activity.hideLayout3.setVisibility(View.GONE);
                                task.activity.hideLayout4.setVisibility(View.GONE);
                                task.activity.hideLayout5.setVisibility(View.GONE);
                                task.activity.hideLayout1.setVisibility(View.VISIBLE);
                                task.activity.hideLayout2.setVisibility(View.VISIBLE);
                                task.activity.rowLayout1.setBackgroundResource(R.drawable.log1);
                                task.activity.rowLayout2.setBackgroundResource(R.color.white);
                                task.activity.rowLayout3.setBackgroundResource(R.drawable.log1);
                                task.activity.rowLayout4.setBackgroundResource(R.color.white);
                                task.activity.rowLayout5.setBackgroundResource(R.drawable.log1);
                                task.activity.rowLayout6.setBackgroundResource(R.color.white);
                            }
                            // PS is the mirror case: layouts 3 to 5 are shown, 1 and 2 hidden, and
                            // the row backgrounds swap so the even rows get log1. Any other code
                            // is stored without touching the layout.
                            if (task.activity.vehicleTypeCode.equals("PS")) {
                                task.activity.hideLayout1.setVisibility(View.GONE);
                                task.activity.hideLayout2.setVisibility(View.GONE);
                                task.activity.hideLayout3.setVisibility(View.VISIBLE);
                                task.activity.hideLayout4.setVisibility(View.VISIBLE);
                                task.activity.hideLayout5.setVisibility(View.VISIBLE);
                                task.activity.rowLayout2.setBackgroundResource(R.drawable.log1);
                                task.activity.rowLayout1.setBackgroundResource(R.color.white);
                                task.activity.rowLayout4.setBackgroundResource(R.drawable.log1);
                                task.activity.rowLayout3.setBackgroundResource(R.color.white);
                                task.activity.rowLayout6.setBackgroundResource(R.drawable.log1);
                                task.activity.rowLayout5.setBackgroundResource(R.color.white);
                            }
                        }
                    }
                    return;
                }
                Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                return;
            }
            // A null reply is reported to the user as an unresponsive server.
            Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.d("My App", e.toString());
        }
    }
}
