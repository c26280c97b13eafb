/*
 * Handles the cess tax reply for cess.CessAmountTask. It hides the progress bar first. On status
 * "S" it copies fields from the CessTax object into the activity and into cess.unitId, then shows
 * the amount. Any other status shows the server's ResponseMessage as a toast, and any exception is
 * logged.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public final class CessTaxResponseListener implements Response.Listener<JSONObject> {
    public final cess.CessAmountTask task;

    public CessTaxResponseListener(cess.CessAmountTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject obj) {
        try {
            this.task.activity.progressBar.setVisibility(View.GONE);
            // getString throws when "Status" is missing, which sends control to the catch block
            // rather than to either branch.
            if (obj.getString("Status").equals("S")) {
                this.task.activity.resultLayout.setVisibility(View.VISIBLE);
                JSONObject cessTax = obj.getJSONObject("CessTax");
                if (cessTax != null) {
                    // The parsed model is not kept; only the parse itself runs.
                    new GsonBuilder().create().fromJson(cessTax.toString(), CessTaxModel.class);
                    // Each read throws on a missing key, so these reads make their keys mandatory
                    // even though they keep no value. For example, without MATERIAL_QTY,
                    // materialType is already stored but cessRate and the amount are not.
                    cessTax.getString("$id");
                    cessTax.getString("REGN_NO");
                    this.task.activity.materialType = cessTax.getInt("MATERIAL_TYPE");
                    cessTax.getString("MATERIAL_QTY");
                    this.task.activity.cessRate = cessTax.getString("CESS_RATE");
                    cessTax.getInt("USER_ID");
                    this.task.activity.cessAmount = cessTax.getString("AMT");
                    // unitId is written on the cess class itself rather than on this task's
                    // activity.
                    cess.unitId = cessTax.getString("UNIT");
                    this.task.activity.amountView.setText(cessTax.getString("AMT"));
                    // Returning here leaves resultLayout visible with the amount filled in.
                    return;
                }
                this.task.activity.resultLayout.setVisibility(View.INVISIBLE);
                this.task.activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                return;
            }
            this.task.activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(this.task.activity.getApplicationContext(), obj.getString("ResponseMessage"), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            this.task.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }
}
