package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

/**
 * Handles the final passenger tax reply, filling the payment summary fields and the activity's
 * state.
 */
public final class FinalPassengerTaxResponseListener implements Response.Listener<JSONObject> {
    public final FinalPassengerTax.UpdatePassTaxTask owner;

    public FinalPassengerTaxResponseListener(FinalPassengerTax.UpdatePassTaxTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            // Uses INVISIBLE here rather than GONE, so the bar keeps its layout space.
            owner.activity.progressBar.setVisibility(View.INVISIBLE);
            String status = response.getString("Status");
            if (status.equals("S")) {
                // The payment layout is shown before any parsing. If a later read throws, it stays
                // visible with fields only partly filled.
                owner.activity.paymentLayout.setVisibility(View.VISIBLE);
                JSONObject jsonObj = response.getJSONObject("PassTaxObj");
                if (jsonObj != null) {
                    PassTaxDetails passtaxobj = new GsonBuilder().create().fromJson(jsonObj.toString(), PassTaxDetails.class);
                    // Throws if "$id" is missing, so the caught path skips all the fields below.
                    jsonObj.getString("$id");
                    owner.activity.vehicleNo = jsonObj.getString("regn_no");
                    owner.activity.passTaxFinalAmt = jsonObj.getString("passtax_final_amt");
                    owner.activity.passTaxFinalFine = jsonObj.getString("passtax_final_fine");
                    owner.activity.passTaxTotalAmt = jsonObj.getString("passtax_total_amt");
                    owner.activity.passTaxFrom = jsonObj.getString("passtax_from");
                    owner.activity.passTaxTo = jsonObj.getString("passtax_to");

                    String passtax_period_from = jsonObj.getString("passtax_from");
                    String passtax_period_to = jsonObj.getString("passtax_to");
                    // The raw from and to values are stored unchanged above, and only the
                    // on-screen dates go through formatDate.
                    String startDate = owner.formatDate(passtax_period_from);
                    String endDate = owner.formatDate(passtax_period_to);

                    owner.activity.taxDateFromView.setText(startDate);
                    owner.activity.taxDateToView.setText(endDate);
                    // Arrears is always shown as "0" and is never taken from the reply.
                    owner.activity.arrearsView.setText("0");
                    owner.activity.taxAmountView.setText(jsonObj.getString("passtax_final_amt"));
                    owner.activity.finesView.setText(jsonObj.getString("passtax_final_fine"));
                    owner.activity.lblGrandTotal.setText(jsonObj.getString("passtax_total_amt"));
                } else {
                    owner.activity.progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(owner.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                }
            } else {
                owner.activity.progressBar.setVisibility(View.INVISIBLE);
                String responseMessage = response.getString("ResponseMessage");
                Toast.makeText(owner.activity.getApplicationContext(), responseMessage, Toast.LENGTH_LONG).show();
            }
        } catch (final Exception e) {
            // Failures are only logged, and the user gets no message.
            owner.activity.progressBar.setVisibility(View.INVISIBLE);
            Log.d("My App", e.toString());
        }
    }
}
