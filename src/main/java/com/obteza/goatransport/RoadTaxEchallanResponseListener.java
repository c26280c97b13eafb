package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public final class RoadTaxEchallanResponseListener implements Response.Listener<JSONObject> {
    public final Roadtax.PaymentInitiateTask host;

    public RoadTaxEchallanResponseListener(Roadtax.PaymentInitiateTask host) {
        this.host = host;
    }

    @Override
    public void onResponse(JSONObject response) {
        //Process os success response

        try {
            // get the JSON object
            host.outer.pBar.setVisibility(View.GONE);

            String apiRequestStatus = response.getString("APIrequestStatus");
            String echallanNo = response.getString("echallanNo");
            String echallanAmount = response.getString("echallanAmount");
            String echallanstatus = response.getString("echallanstatus");
            String echallanValidity = response.getString("echallanValidity");
            String SuccessMessage = response.getString("message");
            String paymentRequestId = response.getString("PaymentReqId");

            if(apiRequestStatus.equals("S")){
                host.outer.echallanNo = echallanNo;
                host.outer.payableAmount = echallanAmount;
                host.outer.new PaymentMessageTask().execute();
                host.outer.processPayment(echallanNo,echallanAmount,echallanstatus,echallanValidity,apiRequestStatus);
                if(SuccessMessage!=null){
                    Toast.makeText(host.outer.getApplicationContext(), SuccessMessage, Toast.LENGTH_LONG).show();
                }
            }else{
                host.outer.pBar.setVisibility(View.GONE);
                host.outer.paymentButton.setEnabled(true);
                Toast.makeText(host.outer.getApplicationContext(), SuccessMessage, Toast.LENGTH_LONG).show();
            }
            host.outer.pBar.setVisibility(View.GONE);
            host.outer.paymentButton.setEnabled(true);

        } catch (Exception e) {
            host.outer.pBar.setVisibility(View.GONE);
            host.outer.paymentButton.setEnabled(true);
            Log.d("My App", e.toString());
        }

    }
}
