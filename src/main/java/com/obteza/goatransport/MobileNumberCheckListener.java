/*
 * Handles the reply to a mobile number check on the registration screen. The progress bar is
 * hidden on every path, including a null reply and a parse failure. A successful reply with a
 * MobileNumCount above zero marks mobileInput with an error and tells the user to log in with OTP.
 * A count of zero passes silently. A Status other than "S" shows the server's ResponseMessage.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public final class MobileNumberCheckListener implements Response.Listener<JSONObject> {

    public final register.CheckMobileTask task;

    public MobileNumberCheckListener(register.CheckMobileTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try{
            String Status = "";
            String ResponseMessage = "";

            Integer MobileNumCount = 0;

            if (response != null ) {
                task.activity.progressBar.setVisibility(View.GONE);
                // All four fields are read before Status is tested. A reply missing any of them,
                // even a failure reply, therefore goes to the catch, where it is only logged and
                // no toast appears.
                Status = response.getString("Status");
                // throws if the field is missing
                response.getString("$id");
                MobileNumCount = response.getInt("MobileNumCount");
                ResponseMessage = response.getString("ResponseMessage");

                if(!Status.equals("S"))
                {
                    Toast.makeText(task.activity.getApplicationContext(), ResponseMessage, Toast.LENGTH_LONG).show();
                }
                else
                {
                    // With a count of zero the number is free and nothing is shown or changed.
                    if (MobileNumCount > 0)
                    {
                        task.activity.mobileInput.setError("Enter new Mobile number");
                        Toast.makeText(task.activity.getApplicationContext(), "Mobile number Already exists! Please Login using OTP", Toast.LENGTH_LONG).show();
                    }
                }
            }else
            {
                task.activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception ex)
        {
            // error while parsing response json object
            task.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", ex.toString());
        }
    }
}
