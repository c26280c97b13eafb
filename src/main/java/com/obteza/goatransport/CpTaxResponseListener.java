/*
 * Handles the checkpost tax reply for checkpost.TaxDetailTask. On status "S" it stores the permit
 * fee, road tax, fine, pass tax and grand total as ints on the activity, and shows them with the
 * validity dates as text. On a non-"S" status or an exception it shows or logs the problem and
 * re-enables the taxdetail button so the user can ask again. The success path leaves that button
 * as it was.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public final class CpTaxResponseListener implements Response.Listener<JSONObject> {
    public final checkpost.TaxDetailTask task;

    public CpTaxResponseListener(checkpost.TaxDetailTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject obj) {
        try {
            this.task.activity.regnProgressBar.setVisibility(View.GONE);
            if (obj.getString("Status").equals("S")) {
                JSONObject cpTax = obj.getJSONObject("CpTaxObj");
                if (cpTax != null) {
                    // The parsed model is not kept; only the parse itself runs.
                    new GsonBuilder().create().fromJson(cpTax.toString(), CpTaxModel.class);
                    cpTax.getString("$id");
                    // Amounts are read twice: with getInt for the stored fields and with getString
                    // for the labels, so the labels show the server's own text. getInt throws on a
                    // non-numeric value before any label is set.
                    this.task.activity.permitFee = cpTax.getInt("PermitFee");
                    this.task.activity.roadTaxAmount = cpTax.getInt("RoadtaxAmount");
                    this.task.activity.challanedAmount = cpTax.getInt("ChallanedAmount");
                    this.task.activity.passTaxAmount = cpTax.getInt("PasstaxAmount");
                    this.task.activity.grandTotal = cpTax.getInt("GrandTotal");
                    this.task.activity.grandTotalText.setText(cpTax.getString("GrandTotal"));
                    this.task.activity.totalRoadTaxText.setText(cpTax.getString("RoadtaxAmount"));
                    this.task.activity.totalPermitFeeText.setText(cpTax.getString("PermitFee"));
                    this.task.activity.fineText.setText(cpTax.getString("ChallanedAmount"));
                    // These two reads show nothing but still throw when PasstaxAmount or Message
                    // is missing. Message is read after all labels are set, so its absence only
                    // reaches the catch block, which re-enables the button.
                    cpTax.getString("PasstaxAmount");
                    this.task.activity.roadTaxUptoText.setText(cpTax.getString("RoadtaxValidUpto"));
                    this.task.activity.permitUptoText.setText(cpTax.getString("PermitValidUpto"));
                    cpTax.getString("Message");
                } else {
                    this.task.activity.regnProgressBar.setVisibility(View.GONE);
                    Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    ((Button) this.task.activity.findViewById(R.id.taxdetail)).setEnabled(true);
                }
            } else {
                this.task.activity.regnProgressBar.setVisibility(View.GONE);
                Toast.makeText(this.task.activity.getApplicationContext(), obj.getString("ResponseMessage"), Toast.LENGTH_LONG).show();
                ((Button) this.task.activity.findViewById(R.id.taxdetail)).setEnabled(true);
                // Only this branch hides paymentProgressLayout; the other failure branch and the
                // catch block leave it as it was.
                this.task.activity.paymentProgressLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            this.task.activity.regnProgressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
            ((Button) this.task.activity.findViewById(R.id.taxdetail)).setEnabled(true);
        }
    }
}
