package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;
import com.android.volley.Response;

public final class CsEchallanResponseListener implements Response.Listener<JSONObject> {
    public final countersignature.InitiatePaymentTask parent;

    public CsEchallanResponseListener(countersignature.InitiatePaymentTask task) {
        parent = task;
    }

    @Override
    public final void onResponse(JSONObject echallanResponseObject) {
        try {
            parent.owner.progressBar.setVisibility(View.GONE);
            String APIrequestStatus = echallanResponseObject.getString("APIrequestStatus");
            String echallanNo = echallanResponseObject.getString("echallanNo");
            String echallanAmount = echallanResponseObject.getString("echallanAmount");
            String echallanstatus = echallanResponseObject.getString("echallanstatus");
            String echallanValidity = echallanResponseObject.getString("echallanValidity");
            String message = echallanResponseObject.getString("message");
            String payReqId = echallanResponseObject.getString("PaymentReqId");
            if (APIrequestStatus.equals("S")) {
                parent.owner.challanNo = echallanNo;
                parent.owner.amount = echallanAmount;
                parent.owner.vehicleNo = parent.owner.regNo;
                parent.owner.new SendPaymentMessageTask().execute();
                parent.owner.processPayment(echallanNo, echallanAmount, echallanstatus, echallanValidity, APIrequestStatus);
                if(message != null){
                    Toast.makeText(parent.owner.getApplicationContext(), message,Toast.LENGTH_LONG).show();
                }
            } else {
                parent.owner.progressBar.setVisibility(View.GONE);
                Toast.makeText(parent.owner.getApplicationContext(), message,Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            parent.owner.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }

    }
}
