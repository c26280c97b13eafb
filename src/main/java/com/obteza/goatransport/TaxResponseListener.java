package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;
import android.util.Log;
import com.android.volley.Response;
import com.google.gson.GsonBuilder;


public final class TaxResponseListener implements Response.Listener<JSONObject> {
    public final countersignature.UpdateTaxDetailsTask host;

    @Override
    public final void onResponse(JSONObject responseObj) {
        try {
            host.activity.progressBar.setVisibility(View.GONE);

            if ((responseObj.getString("Status").equals("S"))) {
                JSONObject taxDetailsObj = responseObj.optJSONObject("CSTaxObj");
                if (taxDetailsObj != null) {
                    GsonBuilder mapper = new GsonBuilder();
                    TaxDetails taxDetails = mapper.create().fromJson(taxDetailsObj.toString(), TaxDetails.class);
                    String id = taxDetailsObj.getString("$id");
                    String regnNo = taxDetailsObj.getString("regn_no");
                    host.activity.taxFromDate = taxDetailsObj.getString("cs_from");
                    host.activity.taxToDate = taxDetailsObj.getString("cs_to");
                    host.activity.vehicleClassId = taxDetailsObj.getInt("cs_final_amt");
                    host.activity.taxYearId = taxDetailsObj.getInt("cs_final_fine");
                    host.activity.taxModeId = taxDetailsObj.getInt("cs_total_amt");
                    String fromDate = host.convertDate(host.activity.taxFromDate);
                    String toDate = host.convertDate(host.activity.taxToDate);
                    host.activity.fromDateView.setText(fromDate);
                    host.activity.toDateView.setText(toDate);
                    host.activity.taxAmountView.setText(taxDetailsObj.getString("cs_final_amt"));
                    host.activity.fineView.setText(taxDetailsObj.getString("cs_final_fine"));
                    host.activity.grandTotalView.setText(taxDetailsObj.getString("cs_total_amt"));
                }else{

                    host.activity.progressBar.setVisibility(View.GONE);
                    Toast toast = Toast.makeText(host.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG);
                    toast.show();
                }

            }else{
                host.activity.progressBar.setVisibility(View.GONE);
                String error = responseObj.getString("ResponseMessage");
                Toast toast = Toast.makeText(host.activity.getApplicationContext(), error, Toast.LENGTH_LONG);
                toast.show();
            }



        } catch (Exception ex) {
            host.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", ex.toString());
        }

    }

    public TaxResponseListener(countersignature.UpdateTaxDetailsTask host) {
        this.host = host;
    }
}
