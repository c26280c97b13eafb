/*
 * Turns the server's payment-history reply into the list on the Gethistory screen. It reads and
 * changes that activity's state directly: progress bar, historyItems, shownCount, adapter,
 * recycler view and the empty-history layout. A "Status" of "S" with an entries array adds every
 * "Success" entry to historyItems and then attaches a new adapter over the list. Any other status
 * shows the server's ResponseMessage. A missing field or any other exception shows a generic "not
 * responding" toast.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SuccessfulPaymentHistoryListener implements Response.Listener<JSONObject> {
    public final Gethistory activity;

    public SuccessfulPaymentHistoryListener(Gethistory activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject obj) {
        try {
            this.activity.progressBar.setVisibility(View.GONE);
            // getString throws when "Status" is absent, so such a reply goes to the catch block
            // and gets the generic toast.
            if (obj.getString("Status").equals("S")) {
                // getJSONArray throws rather than returning when the key is missing or is not an
                // array, which also lands in the catch block.
                JSONArray historyArray = obj.getJSONArray("PaymentHistory");
                if (historyArray != null) {
                    // Only successful payments are listed.
                    for (int i = 0; i <= historyArray.length() - 1; i++) {
                        JSONObject historyObject = historyArray.getJSONObject(i);
                        // optString returns an empty string for a missing key, so entries without
                        // a PaymentStatus are skipped rather than failing the whole reply.
                        if (historyObject.optString("PaymentStatus").equals("Success")) {
                            String receiptNo = historyObject.optString("ReceiptNo");
                            String totalAmount = historyObject.optString("TotalAmount");
                            String regnNo = historyObject.optString("RegnNo");
                            String txnType = historyObject.optString("TxnTypeTxt");
                            String receiptDate = historyObject.optString("ReceiptDate");
                            String paymentStatus = historyObject.optString("PaymentStatus");
                            String id = historyObject.optString("$id");
                            String paymentReqId = historyObject.optString("PaymentReqId");
                            String uiDeviceId = historyObject.optString("UiDeviceId");
                            // Every field comes from optString, so a missing key becomes an empty
                            // string in the item, never null.
                            PaymentHistoryItem historyItem = new PaymentHistoryItem(receiptNo, totalAmount, regnNo, txnType, receiptDate, paymentStatus, id, paymentReqId, uiDeviceId);
                            this.activity.historyItems.add(historyItem);
                            // shownCount is never reset here, so it counts matches on top of
                            // whatever value the activity already holds.
                            this.activity.shownCount = this.activity.shownCount + 1;
                        }
                    }
                    // For example, three entries all marked "Failed" leave shownCount at its
                    // starting value; if that was 0, the empty-history layout and toast appear.
                    if (this.activity.shownCount == 0) {
                        this.activity.progressBar.setVisibility(View.GONE);
                        this.activity.noHistoryLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(this.activity.getApplicationContext(), "No History Available", Toast.LENGTH_LONG).show();
                    }
                    // The adapter is built after the loop over the full list and replaces any
                    // earlier adapter, even when no entry matched.
                    this.activity.adapter = new PaymentHistoryAdapter(this.activity.historyItems, this.activity.getApplicationContext());
                    this.activity.recyclerView.setAdapter(this.activity.adapter);
                    return;
                }
                this.activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(this.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                return;
            }
            this.activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(this.activity.getApplicationContext(), obj.getString("ResponseMessage"), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            this.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
            Toast.makeText(this.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
        }
    }
}
