/*
 * Fills three spinners of the countersignature activity from one dropdown reply: office names from
 * CSOffices, a tax mode list, and years from Years. Each set of values is appended to the
 * activity's existing item list, and that list then becomes the spinner's adapter. A non-"S"
 * status shows ResponseMessage. A parse exception is logged and stops the filling, leaving any
 * later spinners untouched.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CsOfficesResponseListener implements Response.Listener<JSONObject> {
    public final countersignature.FetchDropdownsTask task;

    public CsOfficesResponseListener(countersignature.FetchDropdownsTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject obj) {
        String ofcNameEn;
        try {
            // A null reply gets the generic server message rather than failing on the first
            // getString.
            if (obj != null) {
                if (obj.getString("Status").equals("S")) {
                    JSONArray CSOffices_ArrayList = obj.getJSONArray("CSOffices");
                    if (CSOffices_ArrayList != null) {
                        // Every office needs ofc_name_en. One missing name throws and skips the
                        // rest, including the tax mode and year spinners, while names already
                        // added stay in officeItems.
                        for (int i = 0; i < CSOffices_ArrayList.length(); i++) {
                            JSONObject CSOffices_Object = CSOffices_ArrayList.getJSONObject(i);
                            ofcNameEn = CSOffices_Object.getString("ofc_name_en");
                            this.task.activity.officeItems.add(ofcNameEn);
                        }
                        this.task.activity.officeSpinner.setAdapter(new ArrayAdapter(this.task.activity, android.R.layout.simple_spinner_dropdown_item, this.task.activity.officeItems));
                    } else {
                        Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }
                    // Only the yearly mode is offered, whatever the array holds.
                    if (obj.getJSONArray("TaxMode") != null) {
                        // "Yearly" is appended on every reply without clearing taxModeItems, so a
                        // second reply lists it twice.
                        this.task.activity.taxModeItems.add("Yearly");
                        this.task.activity.taxModeSpinner.setAdapter(new ArrayAdapter(this.task.activity, android.R.layout.simple_spinner_dropdown_item, this.task.activity.taxModeItems));
                    } else {
                        Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }
                    JSONArray Years_ArrayList = obj.getJSONArray("Years");
                    if (Years_ArrayList != null) {
                        for (int j = 0; j < Years_ArrayList.length(); j++) {
                            // ofcNameEn is reused here to hold each year. getString turns a
                            // numeric entry into its decimal text.
                            ofcNameEn = Years_ArrayList.getString(j);
                            this.task.activity.yearItems.add(ofcNameEn);
                        }
                        this.task.activity.periodSpinner.setAdapter(new ArrayAdapter(this.task.activity, android.R.layout.simple_spinner_dropdown_item, this.task.activity.yearItems));
                        // Returning after the year spinner is set skips the fallback message
                        // below.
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
