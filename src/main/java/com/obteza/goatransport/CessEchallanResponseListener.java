/*
 * Handles the e-challan reply for a cess payment. It hides the progress bar, then reads the status
 * and challan fields from the reply. On status S it copies them into the task's activity and
 * starts the SMS task and the payment step. Any other status only shows the server's message.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public final class CessEchallanResponseListener implements Response.Listener<JSONObject> {
    public final cess.PaymentTask task;

    public CessEchallanResponseListener(cess.PaymentTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {

        try {
                task.activity.progressBar.setVisibility(View.GONE);

                // getString throws when APIrequestStatus or message is absent, and the catch then
                // only hides the bar and logs; the four challan fields use optString, so a missing
                // one arrives as an empty string instead.
                String apiRequestStatus = response.getString("APIrequestStatus");
                String echallanNo = response.optString("echallanNo");
                String echallanAmount = response.optString("echallanAmount");
                String echallanstatus = response.optString("echallanstatus");
                String echallanValidity = response.optString("echallanValidity");
                String message = response.getString("message");
                if (apiRequestStatus.equals("S")) {
                    if (message != null) {
                        Toast.makeText(task.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                    // The activity's fields are filled before SmsNotifyTask and startPayment are
                    // started; the vehicle number is taken from the static cess.registrationNo,
                    // not from the reply.
                    task.activity.echallanNo = echallanNo;
                    task.activity.amount = echallanAmount;
                    task.activity.vehicleNo = cess.registrationNo;
                    task.activity.new SmsNotifyTask().execute();
                    task.activity.startPayment(echallanNo,echallanAmount,echallanstatus,echallanValidity,apiRequestStatus);
                } else {

                    task.activity.progressBar.setVisibility(View.GONE);
                    Toast.makeText(task.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
        } catch (Exception e) {
            // The bar is hidden here too, so a malformed reply never leaves it spinning.
            task.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }

    }
}
