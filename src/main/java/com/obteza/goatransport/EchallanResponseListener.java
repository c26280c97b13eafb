/*
 * Handles the e-challan reply for checkpost.PaymentTask. It reads all challan fields first. On
 * APIrequestStatus "S" it stores the challan number and amount on the activity, starts
 * SendMessageTask, and calls validateAndPay with the reply's values. The reply's message is then
 * shown as a toast.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public final class EchallanResponseListener implements Response.Listener<JSONObject> {
    public final checkpost.PaymentTask task;

    public EchallanResponseListener(checkpost.PaymentTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject obj) {
        try {
            this.task.activity.paymentProgressBar.setVisibility(View.INVISIBLE);
            // All seven keys are read before the status is checked. A reply missing any of them,
            // even a failed one, goes to the catch block and shows no message.
            String APIrequestStatus = obj.getString("APIrequestStatus");
            String echallanNo = obj.getString("echallanNo");
            String echallanAmount = obj.getString("echallanAmount");
            String echallanstatus = obj.getString("echallanstatus");
            String echallanValidity = obj.getString("echallanValidity");
            obj.getString("PaymentReqId");
            String challanMsg = obj.getString("message");
            if (APIrequestStatus.equals("S")) {
                this.task.activity.echallanNo = echallanNo;
                this.task.activity.amount = echallanAmount;
                // vehicleNo is copied from regnNo here so it is set before SendMessageTask starts
                // on the next line.
                this.task.activity.vehicleNo = this.task.activity.regnNo;

                this.task.activity.new SendMessageTask().execute(new String[0]);
                this.task.activity.validateAndPay(echallanNo, echallanAmount, echallanstatus, echallanValidity, APIrequestStatus);
                // On success the toast below still shows unless challanMsg is null; on any other
                // status only the toast runs.
                if (challanMsg == null) {
                    return;
                }
            }
            this.task.activity.paymentProgressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(this.task.activity.getApplicationContext(), challanMsg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            this.task.activity.paymentProgressBar.setVisibility(View.INVISIBLE);
            Log.d("My App", e.toString());
        }
    }
}
