/*
 * Handles the reset-password screen's reply on whether the typed current password matches. A match
 * reveals the reset button. A mismatch or a non-"S" status clears the field, sets a "Wrong
 * Password" error, hides the reset button and shows a toast. A null reply gives a generic toast,
 * and a missing key only hides the progress bar and logs.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;
import com.android.volley.Response;

public final class VerifyCurrentPasswordListener implements Response.Listener<JSONObject> {
    public final resetpassword.VerifyCurrentPasswordTask task;

    public VerifyCurrentPasswordListener(resetpassword.VerifyCurrentPasswordTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        Toast toast;
        try {
            if(response!= null) {

                task.activity.progressBar.setVisibility(View.GONE);
                String status = response.getString("Status");
                // The value is unused, but the key must exist or getString throws and the reply is
                // treated as a parse failure.
                response.getString("ResponseMessage");
                // Android's getString turns a JSON boolean into text. So true and "true" both
                // match below, while anything else, such as "True", takes the mismatch path.
                String matchStatus = response.getString("Matched");

                // A non-"S" status is treated like a wrong password rather than a server error,
                // with its own toast text.
                if (status.equals("S")) {
                    if (matchStatus.equals("true")) {
                        task.activity.resetButton.setVisibility(View.VISIBLE);
                    } else {
                        task.activity.progressBar.setVisibility(View.GONE);
                        // The entry is cleared so the user must type the password again; hiding
                        // the reset button withdraws any earlier match.
                        task.activity.currentPasswordField.getText().clear();
                        task.activity.resetButton.setVisibility(View.GONE);
                        task.activity.currentPasswordField.setError("Wrong Password");
                        toast = Toast.makeText(task.activity.getApplicationContext(), "Entered Password is Wrong!", Toast.LENGTH_LONG);
                        toast.show();
                    }

                } else {
                    task.activity.progressBar.setVisibility(View.GONE);
                    task.activity.currentPasswordField.getText().clear();
                    task.activity.currentPasswordField.setError("Wrong Password");
                    task.activity.resetButton.setVisibility(View.GONE);
                    toast = Toast.makeText(task.activity.getApplicationContext(), "You entered a wrong Password", Toast.LENGTH_LONG);
                    toast.show();
                }
            } else {
                task.activity.progressBar.setVisibility(View.GONE);
                toast = Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (Exception e) {
            task.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }
}
