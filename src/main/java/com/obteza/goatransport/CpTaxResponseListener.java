package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public final class CpTaxResponseListener implements Response.Listener<JSONObject> {
    public final checkpost.TaxDetailTask owner;

    public CpTaxResponseListener(checkpost.TaxDetailTask taxDetailTask) {
        this.owner = taxDetailTask;
    }

    @Override
    public final void onResponse(JSONObject obj) {
        try {
            this.owner.outer.regnProgressBar.setVisibility(View.GONE);
            if (obj.getString("Status").equals("S")) {
                JSONObject cpTax = obj.getJSONObject("CpTaxObj");
                if (cpTax != null) {
                    // The parsed model is not kept; only the parse itself runs.
                    new GsonBuilder().create().fromJson(cpTax.toString(), CpTaxModel.class);
                    cpTax.getString("$id");
                    this.owner.outer.permitFee = cpTax.getInt("PermitFee");
                    this.owner.outer.roadTaxAmount = cpTax.getInt("RoadtaxAmount");
                    this.owner.outer.challanedAmount = cpTax.getInt("ChallanedAmount");
                    this.owner.outer.passTaxAmount = cpTax.getInt("PasstaxAmount");
                    this.owner.outer.grandTotal = cpTax.getInt("GrandTotal");
                    this.owner.outer.grandTotalText.setText(cpTax.getString("GrandTotal"));
                    this.owner.outer.totalRoadTaxText.setText(cpTax.getString("RoadtaxAmount"));
                    this.owner.outer.totalPermitFeeText.setText(cpTax.getString("PermitFee"));
                    this.owner.outer.fineText.setText(cpTax.getString("ChallanedAmount"));
                    cpTax.getString("PasstaxAmount");
                    this.owner.outer.roadTaxUptoText.setText(cpTax.getString("RoadtaxValidUpto"));
                    this.owner.outer.permitUptoText.setText(cpTax.getString("PermitValidUpto"));
                    cpTax.getString("Message");
                } else {
                    this.owner.outer.regnProgressBar.setVisibility(View.GONE);
                    Toast.makeText(this.owner.outer.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    ((Button) this.owner.outer.findViewById(R.id.taxdetail)).setEnabled(true);
                }
            } else {
                this.owner.outer.regnProgressBar.setVisibility(View.GONE);
                Toast.makeText(this.owner.outer.getApplicationContext(), obj.getString("ResponseMessage"), Toast.LENGTH_LONG).show();
                ((Button) this.owner.outer.findViewById(R.id.taxdetail)).setEnabled(true);
                this.owner.outer.paymentProgressLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            this.owner.outer.regnProgressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
            ((Button) this.owner.outer.findViewById(R.id.taxdetail)).setEnabled(true);
        }
    }
}
