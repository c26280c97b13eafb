/*
 * Volley reply handler that turns a vehicle category name into its code. On status "S" it scans
 * the "VehCategories" array and copies the "VC_CODE" of the entry whose "VH_CAT" equals the name
 * given at construction into the activity's vehicleCategoryCode. Any other status shows the
 * server's "ResponseMessage" as a toast. Parse errors are only logged, so the code field then
 * keeps its earlier value.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CheckpostVehicleCategoryListener implements Response.Listener<JSONObject> {

    /**
     * Task whose activity receives the resolved code and supplies the Context for toasts.
     */
    public final checkpost.VehicleCategoryLoadTask task;
    /**
     * Compared exactly, with case, against each entry's "VH_CAT".
     */
    public final String vehicleCategory;

    public CheckpostVehicleCategoryListener(checkpost.VehicleCategoryLoadTask task, String vehicleCategory) {
        this.task = task;
        this.vehicleCategory = vehicleCategory;
    }

    @Override
    public final void onResponse(JSONObject response) {

        try {
            if (response != null) {
                // getString throws when "Status" is absent, which jumps to the catch block and
                // only logs.
                String responseStatus = response.getString("Status");

                if (responseStatus.equals("S")) {

                    JSONArray VehCategories = response.getJSONArray("VehCategories");

                    if (VehCategories != null) {
                        // The loop never breaks, so if two entries share the name the later code
                        // wins. With no match the field is left untouched.
                        for (int i = 0; i < VehCategories.length(); i++) {

                            JSONObject jsonObject = VehCategories.getJSONObject(i);

                            String categoryName = jsonObject.getString("VH_CAT");

                            if (vehicleCategory.equals(categoryName)) {
                                task.activity.vehicleCategoryCode = jsonObject.getString("VC_CODE");
                            }
                        }
                    } else {
                        Toast.makeText(
                                task.activity.getApplicationContext(),
                                "Server is not responding. Please try after some time",
                                Toast.LENGTH_LONG
                        ).show();
                    }

                } else {

                    String responseMessage = response.getString("ResponseMessage");

                    Toast.makeText(
                            task.activity.getApplicationContext(),
                            responseMessage,
                            Toast.LENGTH_LONG
                    ).show();
                }

            } else {
                Toast.makeText(
                        task.activity.getApplicationContext(),
                        "Server is not responding. Please try after some time",
                        Toast.LENGTH_LONG
                ).show();
            }
        } catch (Exception e) {
            Log.d("My App", e.toString());
        }

    }

}
