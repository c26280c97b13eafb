/*
 * Fills the payment-history screen with failed payments only. On status "S" it walks
 * PaymentHistory and turns each entry whose PaymentStatus is exactly "Failure" into a
 * PaymentHistoryItem, which it adds to the activity's historyItems and counts in shownCount. It
 * then installs a new PaymentHistoryAdapter over that list. A server error status or a parse
 * failure hides the progress bar and shows a toast.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import android.util.Log;
import com.android.volley.Response;

public final class FailedPaymentHistoryListener implements Response.Listener<JSONObject> {
    public final Gethistory activity;

    public FailedPaymentHistoryListener(Gethistory activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            this.activity.progressBar.setVisibility(View.GONE);

            // A reply without Status throws and ends in the catch, which shows the generic server
            // toast.
            String status = response.getString("Status");
            if (status.equals("S")) {
                JSONArray historyArray = response.getJSONArray("PaymentHistory");
                if (historyArray != null) {
                    // An empty array runs no iterations and goes on to the empty-state check.
                    for (int i = 0; i <= historyArray.length() - 1; i++) {
                        JSONObject historyObject = historyArray.getJSONObject(i);
                        // optString gives an empty string for a missing key, so an entry without
                        // PaymentStatus is skipped, and missing fields become empty strings in the
                        // item rather than failing the parse.
                        String paymentStatus = historyObject.optString("PaymentStatus");
                        // The match is exact and case-sensitive, so values such as "failure" are
                        // not shown.
                        if (paymentStatus.equals("Failure")) {
                            PaymentHistoryItem failedPaymentRecord = new PaymentHistoryItem(
                                    historyObject.optString("ReceiptNo"),
                                    historyObject.optString("TotalAmount"),
                                    historyObject.optString("RegnNo"),
                                    historyObject.optString("TxnTypeTxt"),
                                    historyObject.optString("ReceiptDate"),
                                    historyObject.optString("PaymentStatus"),
                                    historyObject.optString("$id"),
                                    historyObject.optString("PaymentReqId"),
                                    historyObject.optString("UiDeviceId")
                            );
                            // Items are added to the activity's existing list and count, and this
                            // listener never clears either one.
                            this.activity.historyItems.add(failedPaymentRecord);
                            this.activity.shownCount = this.activity.shownCount + 1;
                        }
                    }
                    // Example: twelve entries that are all "Success" leave shownCount at 0, so the
                    // empty-history layout and toast appear, provided nothing was counted earlier.
                    if ((this.activity.shownCount) == 0) {
                        this.activity.progressBar.setVisibility(View.GONE);
                        this.activity.noHistoryLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(this.activity.getApplicationContext(), "No History Available", Toast.LENGTH_LONG).show();
                    }
                    // The adapter is installed even when the list is empty, replacing any adapter
                    // the list view had before.
                    this.activity.adapter = new PaymentHistoryAdapter(this.activity.historyItems, this.activity.getApplicationContext());
                    this.activity.recyclerView.setAdapter(this.activity.adapter);
                } else {
                    this.activity.progressBar.setVisibility(View.GONE);
                    Toast.makeText(this.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                }
            } else {
                this.activity.progressBar.setVisibility(View.GONE);
                String respMsg = response.getString("ResponseMessage");
                Toast.makeText(this.activity.getApplicationContext(), respMsg, Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            this.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
            Toast.makeText(this.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
        }
    }
}
