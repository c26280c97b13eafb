package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public final class EchallanResponseListener implements Response.Listener<JSONObject> {
    public final checkpost.PaymentTask owner;

    public EchallanResponseListener(checkpost.PaymentTask paymentTask) {
        this.owner = paymentTask;
    }

    @Override
    public final void onResponse(JSONObject obj) {
        try {
            this.owner.outer.paymentProgressBar.setVisibility(View.INVISIBLE);
            String APIrequestStatus = obj.getString("APIrequestStatus");
            String echallanNo = obj.getString("echallanNo");
            String echallanAmount = obj.getString("echallanAmount");
            String echallanstatus = obj.getString("echallanstatus");
            String echallanValidity = obj.getString("echallanValidity");
            obj.getString("PaymentReqId");
            String challanMsg = obj.getString("message");
            if (APIrequestStatus.equals("S")) {
                this.owner.outer.echallanNo = echallanNo;
                this.owner.outer.amount = echallanAmount;
                this.owner.outer.vehicleNo = this.owner.outer.regnNo;

                this.owner.outer.new SendMessageTask().execute(new String[0]);
                this.owner.outer.validateAndPay(echallanNo, echallanAmount, echallanstatus, echallanValidity, APIrequestStatus);
                if (challanMsg == null) {
                    return;
                }
            }
            this.owner.outer.paymentProgressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(this.owner.outer.getApplicationContext(), challanMsg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            this.owner.outer.paymentProgressBar.setVisibility(View.INVISIBLE);
            Log.d("My App", e.toString());
        }
    }
}
