/*
 * Handles the JSON reply for a countersignature tax update by first hiding the activity's progress
 * bar. On status "S" it copies the CSTaxObj period and amounts into the task's activity and fills
 * its date and amount views. A missing CSTaxObj shows a generic toast, and any other status shows
 * the server's ResponseMessage. Everything goes through the task passed in at construction.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;
import android.util.Log;
import com.android.volley.Response;
import com.google.gson.GsonBuilder;


public final class TaxResponseListener implements Response.Listener<JSONObject> {
    /**
     * Set once by the constructor; its activity owns the progress bar, fields and views written
     * below.
     */
    public final countersignature.UpdateTaxDetailsTask task;

    @Override
    public final void onResponse(JSONObject responseObj) {
        try {
            task.activity.progressBar.setVisibility(View.GONE);

            // getString throws when Status is absent, landing in the catch; only the exact value
            // "S" counts as success.
            if ((responseObj.getString("Status").equals("S"))) {
                // optJSONObject yields null when CSTaxObj is missing or not an object, which leads
                // to the generic toast.
                JSONObject taxDetailsObj = responseObj.optJSONObject("CSTaxObj");
                if (taxDetailsObj != null) {
                    GsonBuilder mapper = new GsonBuilder();
                    mapper.create().fromJson(taxDetailsObj.toString(), TaxDetails.class);
                    taxDetailsObj.getString("$id");
                    taxDetailsObj.getString("regn_no");
                    // Each getString or getInt throws on a missing or unconvertible key, leaving
                    // fields and views partly set.
                    task.activity.taxFromDate = taxDetailsObj.getString("cs_from");
                    task.activity.taxToDate = taxDetailsObj.getString("cs_to");
                    task.activity.csFinalAmt = taxDetailsObj.getInt("cs_final_amt");
                    task.activity.csFinalFine = taxDetailsObj.getInt("cs_final_fine");
                    task.activity.csTotalAmt = taxDetailsObj.getInt("cs_total_amt");
                    // Conversion reads the raw strings just stored, so those assignments must stay
                    // above.
                    String fromDate = task.convertDate(task.activity.taxFromDate);
                    String toDate = task.convertDate(task.activity.taxToDate);
                    task.activity.fromDateView.setText(fromDate);
                    task.activity.toDateView.setText(toDate);
                    // Shows the string form of keys also stored as ints: cs_final_amt 1500 gives
                    // field 1500 and text "1500".
                    task.activity.taxAmountView.setText(taxDetailsObj.getString("cs_final_amt"));
                    task.activity.fineView.setText(taxDetailsObj.getString("cs_final_fine"));
                    task.activity.grandTotalView.setText(taxDetailsObj.getString("cs_total_amt"));
                }else{

                    task.activity.progressBar.setVisibility(View.GONE);
                    Toast toast = Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG);
                    toast.show();
                }

            }else{
                task.activity.progressBar.setVisibility(View.GONE);
                String error = responseObj.getString("ResponseMessage");
                Toast toast = Toast.makeText(task.activity.getApplicationContext(), error, Toast.LENGTH_LONG);
                toast.show();
            }



        } catch (Exception ex) {
            task.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", ex.toString());
        }

    }

    public TaxResponseListener(countersignature.UpdateTaxDetailsTask task) {
        this.task = task;
    }
}
