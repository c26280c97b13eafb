/*
 * Handles the passenger-tax e-challan reply. It hides the activity's progress bar, and on status
 * "S" it saves the challan number and amount on the activity, starts SendPaymentMessageTask and
 * hands the challan details to proceedToPayment.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;
import com.android.volley.Response;

public final class PassengerTaxEchallanResponseListener implements Response.Listener<JSONObject> {
    public final FinalPassengerTax.PaymentInitiateTask task;

    public PassengerTaxEchallanResponseListener(FinalPassengerTax.PaymentInitiateTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            task.activity.progressBar.setVisibility(View.INVISIBLE);
            // APIrequestStatus and message are required, and a missing one throws into the catch
            // block, which only logs. The other fields use optString and become empty strings when
            // absent.
            String status = response.getString("APIrequestStatus");
            String challan = response.optString("echallanNo");
            String amount = response.optString("echallanAmount");
            String eStatus = response.optString("echallanstatus");
            String validity = response.optString("echallanValidity");
            String message = response.getString("message");
            if (status.equals("S")) {
                // These are saved before SendPaymentMessageTask starts and before proceedToPayment
                // runs, so both see this challan's number and amount.
                task.activity.challanNo = challan;
                task.activity.total_amount = amount;
                task.activity.new SendPaymentMessageTask().execute(new String[0]);
                task.activity.proceedToPayment(challan, amount, eStatus, validity, status);
                if (message == null) {
                    return;
                }
                Toast.makeText(task.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            } else {
                task.activity.progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(task.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.d("My App", e.toString());
        }
    }
}
