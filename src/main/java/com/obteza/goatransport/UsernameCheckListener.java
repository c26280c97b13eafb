/*
 * Handles the register screen's duplicate-mobile check reply. A null reply shows a generic toast.
 * Otherwise Status, $id, ParamCount and ResponseMessage must all be present, or the catch block
 * just hides the progress bar and logs. A non-"S" status shows ResponseMessage; "S" with a
 * positive count flags the mobile field.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;
import android.util.Log;
import com.android.volley.Response;


public final class UsernameCheckListener implements Response.Listener<JSONObject> {
    public final register.CheckUsernameTask task;

    @Override
    public final void onResponse(JSONObject responseObj) {
        try {
            if (responseObj == null) {
                task.activity.progressBar.setVisibility(View.GONE);
                Toast toast = Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG);
                toast.show();
                return;
            }
            // The progress bar is hidden before parsing; the catch block hides it too if a field
            // turns out to be missing.
            task.activity.progressBar.setVisibility(View.GONE);
            String status = responseObj.getString("Status");
            // The value is discarded, but getString throws when "$id" is absent, so the reply must
            // carry it to reach the checks below.
            responseObj.getString("$id");
            Integer duplicateUsernameCount = responseObj.getInt("ParamCount");
            String responseMessage = responseObj.getString("ResponseMessage");
            if (!status.equals("S")) {
                Toast toast = Toast.makeText(task.activity.getApplicationContext(), responseMessage, Toast.LENGTH_LONG);
                toast.show();
                return;
            }
            // For example, ParamCount 0 returns silently and leaves the field as it is; ParamCount
            // 2 marks the number as already registered.
            if (!(duplicateUsernameCount > 0)) {
                return;
            }
            task.activity.mobileInput.setError("Enter new Mobile number");
            Toast toast = Toast.makeText(task.activity.getApplicationContext(), "Mobile number Already exists! Please Login using OTP", Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception ex) {
            task.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", ex.toString());
        }
    }

    public UsernameCheckListener(register.CheckUsernameTask task) {
        this.task = task;
    }
}
