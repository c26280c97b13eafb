/*
 * Handles the Volley JSON reply for the payment history screen. It hides the Gethistory activity's
 * progress bar and turns each PaymentHistory record into a PaymentHistoryItem appended to the
 * activity's list. It then rebinds the recycler view with a new adapter over the whole list. A
 * non-"S" status shows the server's ResponseMessage, and any exception shows a generic retry
 * message.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AllHistoryListener implements Response.Listener<JSONObject> {

    public final Gethistory activity;

    public AllHistoryListener(Gethistory activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        Toast toast;
        try {
            activity.progressBar.setVisibility(View.GONE);
            // A missing Status key throws JSONException here, so control goes to the catch block
            // and not to the else branch.
            if (jsonObject.getString("Status").equals("S")) {
                JSONArray jsonArray = jsonObject.getJSONArray("PaymentHistory");
                if (jsonArray != null) {
                    for (int i = 0; i <= jsonArray.length() - 1; i++) {
                        JSONObject record = jsonArray.getJSONObject(i);
                        // optString gives an empty string for an absent key, so a sparse record
                        // still produces an item instead of failing.
                        PaymentHistoryItem item = new PaymentHistoryItem(record.optString("ReceiptNo"), record.optString("TotalAmount"), record.optString("RegnNo"), record.optString("TxnTypeTxt"), record.optString("ReceiptDate"), record.optString("PaymentStatus"), record.optString("$id"), record.optString("PaymentReqId"), record.optString("UiDeviceId"));
                        activity.historyItems.add(item);
                        // shownCount is not reset in this listener, so it counts items across
                        // every response handled for this activity.
                        activity.shownCount = activity.shownCount + 1;
                    }

                    // A fresh adapter is built over the full accumulated list each time, so items
                    // added by earlier responses stay visible.
                    activity.adapter = new PaymentHistoryAdapter(activity.historyItems, activity.getApplicationContext());
                    activity.recyclerView.setAdapter(activity.adapter);
                    // Zero means the array was empty and nothing had been counted before; the
                    // empty-state layout is then shown.
                    if (activity.shownCount == 0) {
                        activity.progressBar.setVisibility(View.GONE);
                        activity.noHistoryLayout.setVisibility(View.VISIBLE);
                        toast = Toast.makeText(activity.getApplicationContext(), "No History Available", Toast.LENGTH_LONG);
                    } else {
                        // With items present no toast is wanted, so returning skips the shared
                        // toast.show() below.
                        return;
                    }
                } else {
                    activity.progressBar.setVisibility(View.GONE);
                    Toast.makeText(activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                activity.progressBar.setVisibility(View.GONE);
                toast = Toast.makeText(activity.getApplicationContext(), jsonObject.getString("ResponseMessage"), Toast.LENGTH_LONG);
            }
            // Shows whichever toast the empty-list or failed-status branch prepared; every other
            // path has already returned or thrown.
            toast.show();
        } catch (Exception e) {
            activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", String.valueOf(e));
            Toast.makeText(activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
        }
    }
}
