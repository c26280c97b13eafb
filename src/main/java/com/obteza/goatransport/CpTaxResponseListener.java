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
                JSONObject TaxDrop_Object = obj.getJSONObject("CpTaxObj");
                if (TaxDrop_Object != null) {
                    // The parsed model is not kept; only the parse itself runs.
                    new GsonBuilder().create().fromJson(TaxDrop_Object.toString(), CpTaxModel.class);
                    TaxDrop_Object.getString("$id");
                    this.owner.outer.cpCodeId = TaxDrop_Object.getInt("PermitFee");
                    this.owner.outer.vehicleTypeId = TaxDrop_Object.getInt("RoadtaxAmount");
                    this.owner.outer.ownershipId = TaxDrop_Object.getInt("ChallanedAmount");
                    this.owner.outer.vehicleCategoryId = TaxDrop_Object.getInt("PasstaxAmount");
                    this.owner.outer.permitTypeId = TaxDrop_Object.getInt("GrandTotal");
                    this.owner.outer.grandTotalText.setText(TaxDrop_Object.getString("GrandTotal"));
                    this.owner.outer.totalRoadTaxText.setText(TaxDrop_Object.getString("RoadtaxAmount"));
                    this.owner.outer.totalPermitFeeText.setText(TaxDrop_Object.getString("PermitFee"));
                    this.owner.outer.fineText.setText(TaxDrop_Object.getString("ChallanedAmount"));
                    TaxDrop_Object.getString("PasstaxAmount");
                    this.owner.outer.roadTaxUptoText.setText(TaxDrop_Object.getString("RoadtaxValidUpto"));
                    this.owner.outer.permitUptoText.setText(TaxDrop_Object.getString("PermitValidUpto"));
                    TaxDrop_Object.getString("Message");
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
        } catch (Exception e2) {
            this.owner.outer.regnProgressBar.setVisibility(View.GONE);
            Log.d("My App", e2.toString());
            ((Button) this.owner.outer.findViewById(R.id.taxdetail)).setEnabled(true);
        }
    }
}
