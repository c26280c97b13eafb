package com.obteza.goatransport;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CheckpostDataListener implements Response.Listener<JSONObject> {
    public final checkpost.DropsLoadTask checkpostScreen;

    public CheckpostDataListener(checkpost.DropsLoadTask checkpostScreen) {
        this.checkpostScreen = checkpostScreen;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response != null) {
                if (!response.getString("Status").equals("S")) {
                    String status = response.getString("ResponseMessage");
                    Toast.makeText(this.checkpostScreen.owner.getApplicationContext(), status, Toast.LENGTH_LONG).show();
                } else {
                    JSONArray checkposts = response.getJSONArray("Checkposts");
                    if (checkposts != null) {
                        for(int i = 0; i < checkposts.length(); ++i) {
                            JSONObject msgArray = checkposts.getJSONObject(i);
                            String value = msgArray.getString("ofc_name_en");
                            this.checkpostScreen.owner.cpOptions.add(value);
                        }

                        this.checkpostScreen.owner.cpSpinner.setAdapter(new ArrayAdapter<>(this.checkpostScreen.owner, android.R.layout.simple_spinner_dropdown_item, this.checkpostScreen.owner.cpOptions));
                    } else {
                        Toast.makeText(this.checkpostScreen.owner.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }

                    JSONArray vehTypes = response.getJSONArray("VehTypes");
                    if (vehTypes != null) {
                        for(int i = 0; i < vehTypes.length(); ++i) {
                            JSONObject msgArray = vehTypes.getJSONObject(i);
                            String value = msgArray.getString("veh_type");
                            this.checkpostScreen.owner.vehicleTypeOptions.add(value);
                        }

                        this.checkpostScreen.owner.vehicleTypeSpinner.setAdapter(new ArrayAdapter<>(this.checkpostScreen.owner, android.R.layout.simple_spinner_dropdown_item, this.checkpostScreen.owner.vehicleTypeOptions));
                    } else {
                        Toast.makeText(this.checkpostScreen.owner.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }

                    JSONArray jsonArray = response.optJSONArray("OwnerCodes");
                    if (jsonArray != null) {
                        for(int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject msgArray = jsonArray.getJSONObject(i);
                            String value = msgArray.getString("owship_type");
                            this.checkpostScreen.owner.ownershipOptions.add(value);
                        }

                        this.checkpostScreen.owner.ownershipSpinner.setAdapter(new ArrayAdapter<>(this.checkpostScreen.owner, android.R.layout.simple_spinner_dropdown_item, this.checkpostScreen.owner.ownershipOptions));
                    } else {
                        Toast.makeText(this.checkpostScreen.owner.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }

                    JSONArray vehCategories = response.getJSONArray("VehCategories");
                    if (vehCategories != null) {
                        for(int i = 0; i < vehCategories.length(); ++i) {
                            JSONObject msgArray = vehCategories.getJSONObject(i);
                            String value = msgArray.getString("VH_CAT");
                            this.checkpostScreen.owner.vehicleCategoryOptions.add(value);
                        }

                        this.checkpostScreen.owner.vehicleCategorySpinner.setAdapter(new ArrayAdapter<>(this.checkpostScreen.owner, android.R.layout.simple_spinner_dropdown_item, this.checkpostScreen.owner.vehicleCategoryOptions));
                    } else {
                        Toast.makeText(this.checkpostScreen.owner.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }

                    JSONArray permitTypes = response.getJSONArray("PermitTypes");
                    if (permitTypes != null) {
                        for(int i = 0; i < permitTypes.length(); ++i) {
                            JSONObject msgArray = permitTypes.getJSONObject(i);
                            String value = msgArray.getString("permit_type");
                            this.checkpostScreen.owner.permitTypeOptions.add(value);
                        }

                        this.checkpostScreen.owner.permitTypeSpinner.setAdapter(new ArrayAdapter<>(this.checkpostScreen.owner, android.R.layout.simple_spinner_dropdown_item, this.checkpostScreen.owner.permitTypeOptions));
                    } else {
                        Toast.makeText(this.checkpostScreen.owner.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(this.checkpostScreen.owner.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Log.d("My App", e.toString());
        }
    }
}
