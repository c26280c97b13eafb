/*
 * Volley success callback for a passenger tax request. It reads the Status field. On "S" it copies
 * the tax fields of the PassTaxObj object into the task's activity and its views; otherwise it
 * toasts the server's ResponseMessage. The progress bar is hidden on every path, including when a
 * JSON read throws, and in that case the error is only logged. Each field read can throw before
 * later fields are set, so a missing key can leave the activity partly filled.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public final class FinalPassengerTaxResponseListener implements Response.Listener<JSONObject> {
    public final FinalPassengerTax.UpdatePassTaxTask task;

    public FinalPassengerTaxResponseListener(FinalPassengerTax.UpdatePassTaxTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            task.activity.progressBar.setVisibility(View.INVISIBLE);
            String status = response.getString("Status");
            if (status.equals("S")) {
                // The payment layout is shown before the object is read, so it stays visible even
                // if a later field is missing and the catch block runs.
                task.activity.paymentLayout.setVisibility(View.VISIBLE);
                JSONObject jsonObj = response.getJSONObject("PassTaxObj");
                if (jsonObj != null) {
                    new GsonBuilder().create().fromJson(jsonObj.toString(), PassTaxDetails.class);
                    jsonObj.getString("$id");
                    // The activity fields take the strings exactly as sent, while the date views
                    // below get formatted text.
                    task.activity.vehicleNo = jsonObj.getString("regn_no");
                    task.activity.passTaxFinalAmt = jsonObj.getString("passtax_final_amt");
                    task.activity.passTaxFinalFine = jsonObj.getString("passtax_final_fine");
                    task.activity.passTaxTotalAmt = jsonObj.getString("passtax_total_amt");
                    task.activity.passTaxFrom = jsonObj.getString("passtax_from");
                    task.activity.passTaxTo = jsonObj.getString("passtax_to");

                    String passtax_period_from = jsonObj.getString("passtax_from");
                    String passtax_period_to = jsonObj.getString("passtax_to");
                    // The raw from and to values are stored unchanged above, and only the
                    // on-screen dates go through formatDate.
                    String startDate = task.formatDate(passtax_period_from);
                    String endDate = task.formatDate(passtax_period_to);

                    task.activity.taxDateFromView.setText(startDate);
                    task.activity.taxDateToView.setText(endDate);
                    // Arrears are set to a fixed 0 rather than read from the response.
                    task.activity.arrearsView.setText("0");
                    task.activity.taxAmountView.setText(jsonObj.getString("passtax_final_amt"));
                    task.activity.finesView.setText(jsonObj.getString("passtax_final_fine"));
                    // The grand total is the server's passtax_total_amt as sent, not a sum of the
                    // amount and fine computed here.
                    task.activity.lblGrandTotal.setText(jsonObj.getString("passtax_total_amt"));
                } else {
                    task.activity.progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                }
            } else {
                task.activity.progressBar.setVisibility(View.INVISIBLE);
                // Any status other than "S" shows the server's own message. If ResponseMessage is
                // absent, getString throws and the catch only logs it.
                String responseMessage = response.getString("ResponseMessage");
                Toast.makeText(task.activity.getApplicationContext(), responseMessage, Toast.LENGTH_LONG).show();
            }
        } catch (final Exception e) {
            task.activity.progressBar.setVisibility(View.INVISIBLE);
            Log.d("My App", e.toString());
        }
    }
}
