package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;
import com.android.volley.Response;

public final class PassengerTaxEchallanResponseListener implements Response.Listener<JSONObject> {
    public final FinalPassengerTax.PaymentInitiateTask taxScreen;

    public PassengerTaxEchallanResponseListener(FinalPassengerTax.PaymentInitiateTask task) {
        this.taxScreen = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            taxScreen.finalPassengerTax.progressBar.setVisibility(View.INVISIBLE);
            String status = response.getString("APIrequestStatus");
            String challan = response.optString("echallanNo");
            String amount = response.optString("echallanAmount");
            String eStatus = response.optString("echallanstatus");
            String validity = response.optString("echallanValidity");
            String message = response.getString("message");
            String reqid = response.optString("PaymentReqId");
            if (status.equals("S")) {
                taxScreen.finalPassengerTax.challanNo = challan;
                taxScreen.finalPassengerTax.total_amount = amount;
                taxScreen.finalPassengerTax.new SendPaymentMessageTask().execute(new String[0]);
                taxScreen.finalPassengerTax.proceedToPayment(challan, amount, eStatus, validity, status);
                if (message == null) {
                    return;
                }
                Toast.makeText(taxScreen.finalPassengerTax.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            } else {
                taxScreen.finalPassengerTax.progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(taxScreen.finalPassengerTax.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.d("My App", e.toString());
        }
    }
}
