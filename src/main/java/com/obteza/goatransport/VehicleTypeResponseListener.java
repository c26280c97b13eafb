package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.Response;

public final class VehicleTypeResponseListener implements Response.Listener<JSONObject> {
    public final checkpost.VehicleTypeLoadTask owner;
    public final String vehicleType;

    public VehicleTypeResponseListener(checkpost.VehicleTypeLoadTask insuranceLoadTask, String vehicleType) {
        this.owner = insuranceLoadTask;
        this.vehicleType = vehicleType;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response != null) {
                String status = response.getString("Status");
                if (!status.equals("S")) {
                    String respMsg = response.getString("ResponseMessage");
                    Toast.makeText(this.owner.form.getApplicationContext(), respMsg, Toast.LENGTH_LONG).show();
                    return;
                }
                JSONArray vehTypes = response.getJSONArray("VehTypes");
                if (vehTypes != null) {
                    for (int i = 0; i < vehTypes.length(); i++) {
                        JSONObject vehTypeObj = vehTypes.getJSONObject(i);
                        String vehType = vehTypeObj.getString("veh_type");
                        if (this.vehicleType.equals(vehType)) {
                            this.owner.form.vehicleTypeCode = vehTypeObj.getString("code");
                            if (owner.form.vehicleTypeCode.equals("GD") || owner.form.vehicleTypeCode.equals("MN")) {
                                owner.form.hideLayout3.setVisibility(View.GONE);
                                owner.form.hideLayout4.setVisibility(View.GONE);
                                owner.form.hideLayout5.setVisibility(View.GONE);
                                owner.form.hideLayout1.setVisibility(View.VISIBLE);
                                owner.form.hideLayout2.setVisibility(View.VISIBLE);
                                owner.form.rowLayout1.setBackgroundResource(R.drawable.log1);
                                owner.form.rowLayout2.setBackgroundResource(R.color.white);
                                owner.form.rowLayout3.setBackgroundResource(R.drawable.log1);
                                owner.form.rowLayout4.setBackgroundResource(R.color.white);
                                owner.form.rowLayout5.setBackgroundResource(R.drawable.log1);
                                owner.form.rowLayout6.setBackgroundResource(R.color.white);
                            }
                            if (owner.form.vehicleTypeCode.equals("PS")) {
                                owner.form.hideLayout1.setVisibility(View.GONE);
                                owner.form.hideLayout2.setVisibility(View.GONE);
                                owner.form.hideLayout3.setVisibility(View.VISIBLE);
                                owner.form.hideLayout4.setVisibility(View.VISIBLE);
                                owner.form.hideLayout5.setVisibility(View.VISIBLE);
                                owner.form.rowLayout2.setBackgroundResource(R.drawable.log1);
                                owner.form.rowLayout1.setBackgroundResource(R.color.white);
                                owner.form.rowLayout4.setBackgroundResource(R.drawable.log1);
                                owner.form.rowLayout3.setBackgroundResource(R.color.white);
                                owner.form.rowLayout6.setBackgroundResource(R.drawable.log1);
                                owner.form.rowLayout5.setBackgroundResource(R.color.white);
                            }
                        }
                    }
                    return;
                }
                Toast.makeText(this.owner.form.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(this.owner.form.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.d("My App", e.toString());
        }
    }
}
