package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public final class CessTaxResponseListener implements Response.Listener<JSONObject> {
    public final cess.CessRateTask owner;

    public CessTaxResponseListener(cess.CessRateTask cessRateTask) {
        this.owner = cessRateTask;
    }

    @Override
    public final void onResponse(JSONObject obj) {
        try {
            this.owner.outer.progressBar.setVisibility(View.GONE);
            if (obj.getString("Status").equals("S")) {
                this.owner.outer.resultLayout.setVisibility(View.VISIBLE);
                JSONObject CessTax_Object = obj.getJSONObject("CessTax");
                if (CessTax_Object != null) {
                    // The parsed model is not kept; only the parse itself runs.
                    new GsonBuilder().create().fromJson(CessTax_Object.toString(), CessTaxModel.class);
                    CessTax_Object.getString("$id");
                    CessTax_Object.getString("REGN_NO");
                    this.owner.outer.cessPeriod = CessTax_Object.getInt("MATERIAL_TYPE");
                    CessTax_Object.getString("MATERIAL_QTY");
                    this.owner.outer.vehicleType = CessTax_Object.getString("CESS_RATE");
                    CessTax_Object.getInt("USER_ID");
                    this.owner.outer.materialCode = CessTax_Object.getString("AMT");
                    cess.cessDropId = CessTax_Object.getString("UNIT");
                    this.owner.outer.amountView.setText(CessTax_Object.getString("AMT"));
                    return;
                }
                this.owner.outer.resultLayout.setVisibility(View.INVISIBLE);
                this.owner.outer.progressBar.setVisibility(View.GONE);
                Toast.makeText(this.owner.outer.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                return;
            }
            this.owner.outer.progressBar.setVisibility(View.GONE);
            Toast.makeText(this.owner.outer.getApplicationContext(), obj.getString("ResponseMessage"), Toast.LENGTH_LONG).show();
        } catch (Exception e2) {
            this.owner.outer.progressBar.setVisibility(View.GONE);
            Log.d("My App", e2.toString());
        }
    }
}
