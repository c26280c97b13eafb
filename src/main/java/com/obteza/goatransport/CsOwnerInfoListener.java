/*
 * Volley reply handler for the countersignature owner lookup. The progress bar is hidden first, so
 * every later path leaves it hidden. On status "S" the "CSOwnerInfo" value is stored in the static
 * countersignature.csOwnerName, where it outlives this reply, and is also written into the
 * csowner_name text field. Other statuses toast the server's "ResponseMessage".
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public final class CsOwnerInfoListener implements Response.Listener<JSONObject> {

    public final countersignature.FetchOwnerInfoTask task;

    public CsOwnerInfoListener(countersignature.FetchOwnerInfoTask task) { this.task = task; }

    @Override
    public final void onResponse(JSONObject response) {

        try {
            task.activity.progressBar.setVisibility(View.GONE);
            if (response != null) {
                String responseStatus = response.getString("Status");

                if (responseStatus.equals("S")) {
                    // Stored before the view lookup, so the static name is already set even if the
                    // field is missing or not an EditText and the next lines throw into the catch.
                    countersignature.csOwnerName = response.getString("CSOwnerInfo");

                    EditText ownerNameView = (EditText) task.activity.findViewById(R.id.csowner_name);
                    ownerNameView.setText(countersignature.csOwnerName);
                } else {
                    task.activity.progressBar.setVisibility(View.GONE);
                    Toast.makeText(task.activity.getApplicationContext(), response.getString("ResponseMessage"), Toast.LENGTH_LONG).show();
                }

            } else {
                task.activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(
                        task.activity.getApplicationContext(),
                        "Server is not responding. Please try after some time",
                        Toast.LENGTH_LONG
                ).show();
            }
        } catch (Exception e) {
            task.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }

    }

}
