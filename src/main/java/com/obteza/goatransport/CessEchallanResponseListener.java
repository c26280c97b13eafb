package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public final class CessEchallanResponseListener implements Response.Listener<JSONObject> {
    public final cess.PaymentTask host;

    public CessEchallanResponseListener(cess.PaymentTask host) {
        this.host = host;
    }

    @Override
    public void onResponse(JSONObject response) {
        //Process os success response

        try {
            // get the JSON object
                host.outer.progressBar.setVisibility(View.GONE);

                String apiRequestStatus = response.getString("APIrequestStatus");
                String echallanNo = response.optString("echallanNo");
                String echallanAmount = response.optString("echallanAmount");
                String echallanstatus = response.optString("echallanstatus");
                String echallanValidity = response.optString("echallanValidity");
                String SuccessMessage = response.getString("message");
                String paymentRequestId = response.optString("PaymentReqId");
                if (apiRequestStatus.equals("S")) {
                    if (SuccessMessage != null) {
                        Toast.makeText(host.outer.getApplicationContext(), SuccessMessage, Toast.LENGTH_LONG).show();
                    }
                    host.outer.echallanNo = echallanNo;
                    host.outer.amount = echallanAmount;
                    host.outer.vehicleNo = cess.registrationNo;
                    host.outer.new SmsNotifyTask().execute();
                    host.outer.startPayment(echallanNo,echallanAmount,echallanstatus,echallanValidity,apiRequestStatus);
                } else {

                    host.outer.progressBar.setVisibility(View.GONE);
                    Toast.makeText(host.outer.getApplicationContext(), SuccessMessage, Toast.LENGTH_LONG).show();
                }
        } catch (Exception e) {
            host.outer.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }

    }
}
