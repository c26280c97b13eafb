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
                JSONObject cessTax = obj.getJSONObject("CessTax");
                if (cessTax != null) {
                    // The parsed model is not kept; only the parse itself runs.
                    new GsonBuilder().create().fromJson(cessTax.toString(), CessTaxModel.class);
                    cessTax.getString("$id");
                    cessTax.getString("REGN_NO");
                    this.owner.outer.materialType = cessTax.getInt("MATERIAL_TYPE");
                    cessTax.getString("MATERIAL_QTY");
                    this.owner.outer.cessRate = cessTax.getString("CESS_RATE");
                    cessTax.getInt("USER_ID");
                    this.owner.outer.cessAmount = cessTax.getString("AMT");
                    cess.unitId = cessTax.getString("UNIT");
                    this.owner.outer.amountView.setText(cessTax.getString("AMT"));
                    return;
                }
                this.owner.outer.resultLayout.setVisibility(View.INVISIBLE);
                this.owner.outer.progressBar.setVisibility(View.GONE);
                Toast.makeText(this.owner.outer.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                return;
            }
            this.owner.outer.progressBar.setVisibility(View.GONE);
            Toast.makeText(this.owner.outer.getApplicationContext(), obj.getString("ResponseMessage"), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            this.owner.outer.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }
}
