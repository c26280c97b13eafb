package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public final class MobileNumberCheckListener implements Response.Listener<JSONObject> {

    public final register.CheckMobileTask activity;

    public MobileNumberCheckListener(register.CheckMobileTask activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try{
            String Status = "";
            String ResponseMessage = "";

            Integer MobileNumCount = 0;

            if (response != null ) {
                activity.outer.progressBar.setVisibility(View.GONE);
                Status = response.getString("Status");
                // throws if the field is missing
                response.getString("$id");
                MobileNumCount = response.getInt("MobileNumCount");
                ResponseMessage = response.getString("ResponseMessage");

                if(!Status.equals("S"))
                {
                    Toast.makeText(activity.outer.getApplicationContext(), ResponseMessage, Toast.LENGTH_LONG).show();
                }
                else
                {
                    if (MobileNumCount > 0)
                    {
                        activity.outer.mobileInput.setError("Enter new Mobile number");
                        Toast.makeText(activity.outer.getApplicationContext(), "Mobile number Already exists! Please Login using OTP", Toast.LENGTH_LONG).show();
                    }
                }
            }else
            {
                activity.outer.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity.outer.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception ex)
        {
            // error while parsing response json object
            activity.outer.progressBar.setVisibility(View.GONE);
            Log.d("My App", ex.toString());
        }
    }
}
