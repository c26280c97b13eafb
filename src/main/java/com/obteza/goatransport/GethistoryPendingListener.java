/*
 * Volley reply handler that fills the payment history list with only the entries whose
 * "PaymentStatus" is "Pending". Each match becomes a PaymentHistoryItem appended to the activity's
 * historyItems and counted in shownCount. After the scan, a new PaymentHistoryAdapter over that
 * list is set on the RecyclerView. A non-"S" status toasts the server's message. Any exception,
 * including the one a null reply causes, logs and toasts a generic server message.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GethistoryPendingListener implements Response.Listener<JSONObject> {

    public final Gethistory activity;

    public GethistoryPendingListener(Gethistory activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {

        try {
            // Hidden before any parsing, so the bar is gone on every path that gets past this
            // line.
            activity.progressBar.setVisibility(View.GONE);

            String Status = response.getString("Status");

            if (Status.equals("S")) {

                JSONArray paymentHistory = response.getJSONArray("PaymentHistory");

                if (paymentHistory != null) {

                    // Same bound as i < length(). An empty array skips the loop and leaves
                    // shownCount as it was.
                    for (int i = 0; i <= paymentHistory.length() - 1; i++) {
                        JSONObject jsonObject = paymentHistory.getJSONObject(i);

                        // optString gives an empty string for a missing key, so an entry without a
                        // status is skipped instead of failing the whole reply.
                        String PaymentStatus = jsonObject.optString("PaymentStatus");

                        if (PaymentStatus.equals("Pending")) {

                            PaymentHistoryItem listItem = new PaymentHistoryItem(
                                    jsonObject.optString("ReceiptNo"),
                                    jsonObject.optString("TotalAmount"),
                                    jsonObject.optString("RegnNo"),
                                    jsonObject.optString("TxnTypeTxt"),
                                    jsonObject.optString("ReceiptDate"),
                                    jsonObject.optString("PaymentStatus"),
                                    jsonObject.optString("$id"),
                                    jsonObject.optString("PaymentReqId"),
                                    jsonObject.optString("UiDeviceId")
                            );

                            //adding the item to the history list
                            activity.historyItems.add(listItem);

                            // shownCount and historyItems belong to the activity and are only ever
                            // increased here. The zero test below therefore counts everything
                            // added by earlier calls too, not just this reply.
                            activity.shownCount++;
                        }
                    }

                    if(activity.shownCount == 0){
                        activity.progressBar.setVisibility(View.GONE);
                        activity.noHistoryLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(activity.getApplicationContext(), "No History Available", Toast.LENGTH_LONG).show();
                    }

                    // Rebuilt and attached even when nothing matched, so the list shows whatever
                    // historyItems already holds.
                    activity.adapter = new PaymentHistoryAdapter(activity.historyItems, activity.getApplicationContext());

                    activity.recyclerView.setAdapter(activity.adapter);

                } else {
                    activity.progressBar.setVisibility(View.GONE);

                    Toast.makeText(
                            activity.getApplicationContext(),
                            "Server is not responding. Please try after some time",
                            Toast.LENGTH_LONG
                    ).show();
                }
            } else {
                activity.progressBar.setVisibility(View.GONE);
                String responseMessage = response.getString("ResponseMessage");

                Toast.makeText(
                        activity.getApplicationContext(),
                        responseMessage,
                        Toast.LENGTH_LONG
                ).show();
            }
        } catch (Exception e) {
            Log.d("My App", e.toString());
            Toast.makeText(activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
        }
    }
}
