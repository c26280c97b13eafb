/*
 * Handles the e-challan reply for a countersignature payment. It reads every reply field up front.
 * On APIrequestStatus "S" it copies the challan number and amount onto the activity, sets
 * vehicleNo from regNo, starts SendPaymentMessageTask and then passes the challan details to
 * processPayment. Otherwise it shows the server message. The progress bar is hidden at the start,
 * so it goes away on every path.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;
import com.android.volley.Response;

public final class CsEchallanResponseListener implements Response.Listener<JSONObject> {
    public final countersignature.InitiatePaymentTask task;

    public CsEchallanResponseListener(countersignature.InitiatePaymentTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject echallanResponseObject) {
        try {
            task.activity.progressBar.setVisibility(View.GONE);
            // All six keys plus PaymentReqId are read before the status check. A reply missing any
            // of them, even a failure reply, goes straight to the catch and shows the user
            // nothing.
            String APIrequestStatus = echallanResponseObject.getString("APIrequestStatus");
            String echallanNo = echallanResponseObject.getString("echallanNo");
            String echallanAmount = echallanResponseObject.getString("echallanAmount");
            String echallanstatus = echallanResponseObject.getString("echallanstatus");
            String echallanValidity = echallanResponseObject.getString("echallanValidity");
            String message = echallanResponseObject.getString("message");
            echallanResponseObject.getString("PaymentReqId");
            if (APIrequestStatus.equals("S")) {
                task.activity.challanNo = echallanNo;
                task.activity.amount = echallanAmount;
                task.activity.vehicleNo = task.activity.regNo;
                task.activity.new SendPaymentMessageTask().execute();
                task.activity.processPayment(echallanNo, echallanAmount, echallanstatus, echallanValidity, APIrequestStatus);
                if(message != null){
                    Toast.makeText(task.activity.getApplicationContext(), message,Toast.LENGTH_LONG).show();
                }
            } else {
                task.activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(task.activity.getApplicationContext(), message,Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            task.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }

    }
}
