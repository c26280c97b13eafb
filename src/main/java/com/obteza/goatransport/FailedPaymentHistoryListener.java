package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import android.util.Log;
import com.android.volley.Response;

public final class FailedPaymentHistoryListener implements Response.Listener<JSONObject> {
    public final Gethistory history;

    public FailedPaymentHistoryListener(Gethistory gethistory) {
        this.history = gethistory;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            this.history.progressBar.setVisibility(View.GONE);

            String status = response.getString("Status");
            if (status.equals("S")) {
                JSONArray getDetailsArray = response.getJSONArray("PaymentHistory");
                if (getDetailsArray != null) {
                    for (int i = 0; i <= getDetailsArray.length() - 1; i++) {
                        JSONObject historyObject = getDetailsArray.getJSONObject(i);
                        String paymentStatus = historyObject.optString("PaymentStatus");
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
                            this.history.historyItems.add(failedPaymentRecord);
                            this.history.pageOffset = this.history.pageOffset + 1;
                        }
                    }
                    if ((this.history.pageOffset) == 0) {
                        this.history.progressBar.setVisibility(View.GONE);
                        this.history.noHistoryLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(this.history.getApplicationContext(), "No History Available", Toast.LENGTH_LONG).show();
                    }
                    this.history.adapter = new PaymentHistoryAdapter(this.history.historyItems, this.history.getApplicationContext());
                    this.history.recyclerView.setAdapter(this.history.adapter);
                } else {
                    this.history.progressBar.setVisibility(View.GONE);
                    Toast.makeText(this.history.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                }
            } else {
                this.history.progressBar.setVisibility(View.GONE);
                String respMsg = response.getString("ResponseMessage");
                Toast.makeText(this.history.getApplicationContext(), respMsg, Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            this.history.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
            Toast.makeText(this.history.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
        }
    }
}
