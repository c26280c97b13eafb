/*
 * Handles the road-tax e-challan reply. On APIrequestStatus "S" it saves the challan number and
 * amount on Roadtax, starts PaymentMessageTask and passes the challan details to processPayment;
 * any other status shows the server message. Every key is read with getString, so a reply missing
 * any of them goes to the catch block, which only logs. This includes PaymentReqId, whose value is
 * discarded.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public final class RoadTaxEchallanResponseListener implements Response.Listener<JSONObject> {
    public final Roadtax.PaymentInitiateTask task;

    public RoadTaxEchallanResponseListener(Roadtax.PaymentInitiateTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {

        try {
            task.activity.pBar.setVisibility(View.GONE);

            String apiRequestStatus = response.getString("APIrequestStatus");
            String echallanNo = response.getString("echallanNo");
            String echallanAmount = response.getString("echallanAmount");
            String echallanstatus = response.getString("echallanstatus");
            String echallanValidity = response.getString("echallanValidity");
            String message = response.getString("message");
            response.getString("PaymentReqId");

            if(apiRequestStatus.equals("S")){
                // These are saved before PaymentMessageTask and processPayment run, so both see
                // this challan.
                task.activity.echallanNo = echallanNo;
                task.activity.payableAmount = echallanAmount;
                task.activity.new PaymentMessageTask().execute();
                task.activity.processPayment(echallanNo,echallanAmount,echallanstatus,echallanValidity,apiRequestStatus);
                if(message!=null){
                    Toast.makeText(task.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            }else{
                task.activity.pBar.setVisibility(View.GONE);
                task.activity.paymentButton.setEnabled(true);
                Toast.makeText(task.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
            // This runs after either branch, so the payment button is re-enabled even after a
            // successful challan, once processPayment has been called.
            task.activity.pBar.setVisibility(View.GONE);
            task.activity.paymentButton.setEnabled(true);

        } catch (Exception e) {
            // The catch block restores the same state, so a failed reply leaves payment open to
            // retry.
            task.activity.pBar.setVisibility(View.GONE);
            task.activity.paymentButton.setEnabled(true);
            Log.d("My App", e.toString());
        }

    }
}
