package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;
import android.util.Log;

public final class CessLookupResponseListener implements Response.Listener<JSONObject> {
    public final cess.CessLookupTask cessScreen;

    public CessLookupResponseListener(cess.CessLookupTask task) {
        this.cessScreen = task;
    }

    @Override
    public final void onResponse(JSONObject jObject) {

        try {
            this.cessScreen.owner.progressBar.setVisibility(View.GONE);
            if (jObject.getString("Status").equals("S")) {
                JSONObject cessTaxJson = jObject.getJSONObject("CessTax");
                if (cessTaxJson != null) {
                    // parsed result is not used further
                    CessTaxModel cessTax = new GsonBuilder().create().fromJson(cessTaxJson.toString(), CessTaxModel.class);
                    cess.cessDropId = cessTaxJson.getString("UNIT");
                    this.cessScreen.owner.rateView.setText(cessTaxJson.getString("CESS_RATE"));
                    String url = "https://backend.example:8082/api/GetCessDrops";
                    cess.CessLookupTask lookupTask = this.cessScreen;
                    lookupTask.owner.new CessGoodsTask().execute(new String[]{url});
                } else {
                    this.cessScreen.owner.progressBar.setVisibility(View.GONE);
                    Toast.makeText(this.cessScreen.owner.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this.cessScreen.owner.getApplicationContext(), jObject.getString("ResponseMessage"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            this.cessScreen.owner.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }
}
