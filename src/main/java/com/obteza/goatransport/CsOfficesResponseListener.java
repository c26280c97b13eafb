package com.obteza.goatransport;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CsOfficesResponseListener implements Response.Listener<JSONObject> {
    public final countersignature.FetchDropdownsTask owner;

    public CsOfficesResponseListener(countersignature.FetchDropdownsTask fetchDropdownsTask) {
        this.owner = fetchDropdownsTask;
    }

    @Override
    public final void onResponse(JSONObject obj) {
        String ofcNameEn;
        try {
            if (obj != null) {
                if (obj.getString("Status").equals("S")) {
                    JSONArray CSOffices_ArrayList = obj.getJSONArray("CSOffices");
                    if (CSOffices_ArrayList != null) {
                        for (int i = 0; i < CSOffices_ArrayList.length(); i++) {
                            JSONObject CSOffices_Object = CSOffices_ArrayList.getJSONObject(i);
                            ofcNameEn = CSOffices_Object.getString("ofc_name_en");
                            this.owner.outer.taxModeItems.add(ofcNameEn);
                        }
                        this.owner.outer.dropSpinner.setAdapter(new ArrayAdapter(this.owner.outer, android.R.layout.simple_spinner_dropdown_item, this.owner.outer.taxModeItems));
                    } else {
                        Toast.makeText(this.owner.outer.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }
                    // Only the yearly mode is offered, whatever the array holds.
                    if (obj.getJSONArray("TaxMode") != null) {
                        this.owner.outer.taxPeriodItems.add("Yearly");
                        this.owner.outer.taxModeSpinner.setAdapter(new ArrayAdapter(this.owner.outer, android.R.layout.simple_spinner_dropdown_item, this.owner.outer.taxPeriodItems));
                    } else {
                        Toast.makeText(this.owner.outer.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }
                    JSONArray Years_ArrayList = obj.getJSONArray("Years");
                    if (Years_ArrayList != null) {
                        for (int j = 0; j < Years_ArrayList.length(); j++) {
                            ofcNameEn = Years_ArrayList.getString(j);
                            this.owner.outer.dropItems.add(ofcNameEn);
                        }
                        this.owner.outer.periodSpinner.setAdapter(new ArrayAdapter(this.owner.outer, android.R.layout.simple_spinner_dropdown_item, this.owner.outer.dropItems));
                        return;
                    }
                    Toast.makeText(this.owner.outer.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(this.owner.outer.getApplicationContext(), obj.getString("ResponseMessage"), Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(this.owner.outer.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.d("My App", e.toString());
        }
    }
}
