/*
 * Handles the cess-rate lookup reply. On status "S" it reads the CessTax object, stores its UNIT
 * in the shared cess.unitId, shows CESS_RATE in rateView and then starts CessUnitsTask. Any other
 * status shows the server's ResponseMessage as a toast. The progress bar is hidden first, so it
 * goes away whatever the outcome.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;
import android.util.Log;

public final class CessLookupResponseListener implements Response.Listener<JSONObject> {
    public final cess.CessLookupTask task;

    public CessLookupResponseListener(cess.CessLookupTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject jObject) {

        try {
            this.task.activity.progressBar.setVisibility(View.GONE);
            // The status must be exactly "S". A reply without Status throws and ends in the catch
            // below.
            if (jObject.getString("Status").equals("S")) {
                JSONObject cessTaxJson = jObject.getJSONObject("CessTax");
                if (cessTaxJson != null) {
                    // parsed result is not used further
                    new GsonBuilder().create().fromJson(cessTaxJson.toString(), CessTaxModel.class);
                    // The shared unit id is stored before the follow-up CessUnitsTask is started.
                    cess.unitId = cessTaxJson.getString("UNIT");
                    this.task.activity.rateView.setText(cessTaxJson.getString("CESS_RATE"));
                    String url = "https://backend.example:8082/api/GetCessDrops";
                    this.task.activity.new CessUnitsTask().execute(new String[]{url});
                } else {
                    this.task.activity.progressBar.setVisibility(View.GONE);
                    Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this.task.activity.getApplicationContext(), jObject.getString("ResponseMessage"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Parse errors end here, and the user sees no toast, only a debug log line.
            this.task.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }
}
