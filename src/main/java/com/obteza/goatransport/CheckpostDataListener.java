/*
 * Fills five dropdowns on the checkpost screen from one server reply. The task passed in gives
 * access to its activity, whose option lists and spinners are filled here. A "Status" other than
 * "S" shows the server's ResponseMessage instead. On success, each of the five arrays is read in a
 * fixed order: checkposts, vehicle types, owner codes, vehicle categories, then permit types. For
 * each array, one named string per item is appended to a list, and a new adapter over that list is
 * then set on its spinner.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CheckpostDataListener implements Response.Listener<JSONObject> {
    /**
     * The activity reached through this task owns every list and spinner written below, so it must
     * have built them before the reply arrives.
     */
    public final checkpost.DropsLoadTask task;

    public CheckpostDataListener(checkpost.DropsLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response != null) {
                // Only the exact status "S" counts as success. Any other value shows the message
                // the server sent and changes no spinner.
                if (!response.getString("Status").equals("S")) {
                    String message = response.getString("ResponseMessage");
                    Toast.makeText(this.task.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                } else {
                    // getJSONArray throws JSONException when the key is absent or not an array.
                    // That jumps straight to the catch block and skips every later array, while
                    // spinners filled before it keep their new data.
                    JSONArray checkposts = response.getJSONArray("Checkposts");
                    if (checkposts != null) {
                        for(int i = 0; i < checkposts.length(); ++i) {
                            JSONObject item = checkposts.getJSONObject(i);
                            String value = item.getString("ofc_name_en");
                            // Values are appended to whatever the list already holds. A second
                            // reply therefore adds its entries after the first reply's entries
                            // rather than replacing them.
                            this.task.activity.cpOptions.add(value);
                        }

                        // A fresh ArrayAdapter is built over the filled list, so the spinner shows
                        // every entry added so far.
                        this.task.activity.cpSpinner.setAdapter(new ArrayAdapter<>(this.task.activity, android.R.layout.simple_spinner_dropdown_item, this.task.activity.cpOptions));
                    } else {
                        Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }

                    JSONArray vehTypes = response.getJSONArray("VehTypes");
                    if (vehTypes != null) {
                        for(int i = 0; i < vehTypes.length(); ++i) {
                            JSONObject item = vehTypes.getJSONObject(i);
                            String value = item.getString("veh_type");
                            this.task.activity.vehicleTypeOptions.add(value);
                        }

                        this.task.activity.vehicleTypeSpinner.setAdapter(new ArrayAdapter<>(this.task.activity, android.R.layout.simple_spinner_dropdown_item, this.task.activity.vehicleTypeOptions));
                    } else {
                        Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }

                    // Unlike the other four keys, OwnerCodes is read with optJSONArray. A missing
                    // key gives null, which shows the toast and lets vehicle categories and permit
                    // types still load.
                    JSONArray jsonArray = response.optJSONArray("OwnerCodes");
                    if (jsonArray != null) {
                        for(int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            String value = item.getString("owship_type");
                            this.task.activity.ownershipOptions.add(value);
                        }

                        this.task.activity.ownershipSpinner.setAdapter(new ArrayAdapter<>(this.task.activity, android.R.layout.simple_spinner_dropdown_item, this.task.activity.ownershipOptions));
                    } else {
                        Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }

                    JSONArray vehCategories = response.getJSONArray("VehCategories");
                    if (vehCategories != null) {
                        for(int i = 0; i < vehCategories.length(); ++i) {
                            JSONObject item = vehCategories.getJSONObject(i);
                            String value = item.getString("VH_CAT");
                            this.task.activity.vehicleCategoryOptions.add(value);
                        }

                        this.task.activity.vehicleCategorySpinner.setAdapter(new ArrayAdapter<>(this.task.activity, android.R.layout.simple_spinner_dropdown_item, this.task.activity.vehicleCategoryOptions));
                    } else {
                        Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }

                    JSONArray permitTypes = response.getJSONArray("PermitTypes");
                    if (permitTypes != null) {
                        for(int i = 0; i < permitTypes.length(); ++i) {
                            JSONObject item = permitTypes.getJSONObject(i);
                            String value = item.getString("permit_type");
                            this.task.activity.permitTypeOptions.add(value);
                        }

                        this.task.activity.permitTypeSpinner.setAdapter(new ArrayAdapter<>(this.task.activity, android.R.layout.simple_spinner_dropdown_item, this.task.activity.permitTypeOptions));
                    } else {
                        Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // A null reply gets the same generic toast as a missing array.
                Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // Parse failures are only logged under "My App". The user sees no toast, and any
            // spinners filled before the failure stay as they are.
            Log.d("My App", e.toString());
        }
    }
}
