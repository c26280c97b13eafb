/*
 * Applies a lookup reply to the checkpost screen so its spinners show the values already recorded
 * for a vehicle. The constructor captures five codes: office, vehicle type, owner, vehicle
 * category and permit type. onResponse walks five arrays in the reply, and for each entry whose
 * code matches the stored one it looks up that entry's display name in the matching spinner and
 * selects that row. setSelection notifies a spinner's item listener when the row changes, so any
 * listener attached reacts as if the user had picked it. A status other than "S" shows the server
 * message, and a parse error is only logged.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CheckpostLookupDataListener implements Response.Listener<JSONObject> {

    /**
     * Used only to reach task.activity, whose spinners are updated.
     */
    public final checkpost.SpinnerLoadTask task;
    /**
     * These are the codes matched against the reply. Each is compared with equals, so a null code
     * throws as soon as its array has an entry, and the whole pass ends in the catch.
     */
    public final String officeId, vehicleTypeCode, ownerCode, vehicleCategoryCode, permitTypeCode;

    public CheckpostLookupDataListener(checkpost.SpinnerLoadTask task,
                                  String officeId,
                                  String vehicleTypeCode,
                                  String ownerCode,
                                  String vehicleCategoryCode,
                                  String permitTypeCode) {
        
        this.task = task;
        this.officeId = officeId;
        this.vehicleTypeCode = vehicleTypeCode;
        this.ownerCode = ownerCode;
        this.vehicleCategoryCode = vehicleCategoryCode;
        this.permitTypeCode = permitTypeCode;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A null reply touches no spinner and falls through to the generic server toast at the
            // end.
            if (response != null) {
                String status = response.getString("Status");
                // Any status other than exactly "S" stops here, and none of the spinners are
                // changed.
                if (!status.equals("S")) {
                    String message = response.getString("ResponseMessage");
                    Toast.makeText(task.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                } else {
                    JSONArray checkpostJson = response.getJSONArray("Checkposts");
                    if (checkpostJson != null) {
                        for (int i = 0; i < checkpostJson.length(); i++) {
                            JSONObject checkpostObj = checkpostJson.getJSONObject(i);
                            String code = checkpostObj.getString("ofc_code");
                            if (code.length() > 2) {
                                // Result is discarded; only the leading two characters are compared below.
                                code.substring(code.length() - 2);
                            }
                            // Office codes longer than two characters are compared by their first
                            // two. For example, "3001" becomes "30" and matches an officeId of
                            // "30", while shorter codes are compared whole.
                            if (code.length() > 2) {
                                code = code.substring(0, 2);
                            }
                            // Every matching entry is handled, so a duplicate office entry just
                            // selects the same row again.
                            if(officeId.equals(code)) {
                                String name = checkpostObj.getString("ofc_name_en");
                                Integer pos = null;
                                // Scans the whole adapter and keeps the last row whose item equals
                                // the name, so if the name appears twice the lower row wins.
                                for(int j=0;j<task.activity.cpSpinner.getCount();j++){
                                    if(task.activity.cpSpinner.getItemAtPosition(j).equals(name))
                                        pos = j;
                                }

                                // When the name is not among the spinner's rows, the current
                                // selection is left as it was.
                                if (pos != null) task.activity.cpSpinner.setSelection(pos);
                            }
                        }
                    }
                    else{
                        Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }

                    // Each block below repeats the same match-then-select steps for one spinner,
                    // each using its own pair of key names.
                    JSONArray typeJson = response.getJSONArray("VehTypes");
                    if (typeJson != null) {
                        for (int i = 0; i < typeJson.length(); i++) {
                            JSONObject vehTypeObj = typeJson.getJSONObject(i);
                            String code = vehTypeObj.getString("code");
                            if(vehicleTypeCode.equals(code)) {
                                String veh_type = vehTypeObj.getString("veh_type");
                                Integer pos = null;
                                for(int j=0;j<task.activity.vehicleTypeSpinner.getCount();j++){
                                    if(task.activity.vehicleTypeSpinner.getItemAtPosition(j).equals(veh_type))
                                        pos = j;
                                }

                                if (pos != null) task.activity.vehicleTypeSpinner.setSelection(pos);
                            }
                        }
                    }
                    else{
                        Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }

                    // OwnerCodes is read with optJSONArray, so a reply without it reaches the
                    // toast below and the pass goes on to categories. The other arrays use
                    // getJSONArray, which throws on a missing key; that jumps to the catch and
                    // skips every later block.
                    JSONArray ownershipJson = response.optJSONArray("OwnerCodes");
                    if (ownershipJson != null) {
                        for (int i = 0; i < ownershipJson.length(); i++) {
                            JSONObject ownershipObj = ownershipJson.getJSONObject(i);
                            String code = ownershipObj.getString("code");
                            if(ownerCode.equals(code)) {
                                String owship_type = ownershipObj.getString("owship_type");
                                Integer pos = null;
                                for(int j=0;j<task.activity.ownershipSpinner.getCount();j++){
                                    if(task.activity.ownershipSpinner.getItemAtPosition(j).equals(owship_type))
                                        pos = j;
                                }

                                if (pos != null) task.activity.ownershipSpinner.setSelection(pos);
                            }
                        }
                    }
                    else{
                        Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }

                    // Vehicle categories use the keys VC_CODE and VH_CAT, not code and a name key
                    // like the other arrays.
                    JSONArray vehicleCategoryJson = response.getJSONArray("VehCategories");
                    if (vehicleCategoryJson != null) {
                        for (int i = 0; i < vehicleCategoryJson.length(); i++) {
                            JSONObject vehcateObj = vehicleCategoryJson.getJSONObject(i);
                            String code = vehcateObj.getString("VC_CODE");
                            if(vehicleCategoryCode.equals(code)) {
                                String veh_cat = vehcateObj.getString("VH_CAT");
                                Integer pos = null;
                                for(int j=0;j<task.activity.vehicleCategorySpinner.getCount();j++){
                                    if(task.activity.vehicleCategorySpinner.getItemAtPosition(j).equals(veh_cat))
                                        pos = j;
                                }

                                if (pos != null) task.activity.vehicleCategorySpinner.setSelection(pos);
                            }
                        }
                    }
                    else {
                        Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }

                    JSONArray permitTypeJson = response.getJSONArray("PermitTypes");
                    if (permitTypeJson != null) {
                        for (int i = 0; i < permitTypeJson.length(); i++) {
                            JSONObject permitTypeObj = permitTypeJson.getJSONObject(i);
                            String code = permitTypeObj.getString("code");
                            if(permitTypeCode.equals(code)) {
                                String permit_type = permitTypeObj.getString("permit_type");
                                Integer pos = null;
                                for(int j=0;j<task.activity.permitTypeSpinner.getCount();j++){
                                    if(task.activity.permitTypeSpinner.getItemAtPosition(j).equals(permit_type))
                                        pos = j;
                                }

                                if (pos != null) task.activity.permitTypeSpinner.setSelection(pos);
                            }
                        }
                    }
                    else{
                        Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any JSON error, including a missing key or a null captured code, ends the pass here
            // with only a debug log, and selections already made stay in place.
            Log.d("My App", e.toString());
        }
    }
}
