/*
 * Handles the duplicate-email check reply. It hides the progress bar, then flags the email field
 * and shows a toast when the server reports at least one existing account with that address. A
 * non-"S" status shows the server's message, and a null reply or parse failure also hides the bar.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;
import com.android.volley.Response;

public final class EmailCheckResponseListener implements Response.Listener<JSONObject> {
    public final register.CheckEmailTask task;

    public EmailCheckResponseListener(register.CheckEmailTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response != null) {
                task.activity.progressBar.setVisibility(View.GONE);
                // All four keys are read before the status is checked. A reply missing any of
                // them, even eMailCount on a failure, therefore ends in the catch block with only
                // a log entry.
                String Status = response.getString("Status");
                response.getString("$id");
                Integer eMailCount = response.getInt("eMailCount");
                String responseMessage = response.getString("ResponseMessage");
                if (Status.equals("S")) {
                    if (eMailCount > 0) {
                        task.activity.emailInput.setError("Enter new Email Address");
                        Toast.makeText(task.activity.getApplicationContext(), "Email Address Already exists!", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    Toast.makeText(task.activity.getApplicationContext(), responseMessage, Toast.LENGTH_LONG).show();
                }
            } else {
                task.activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            task.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }
}
