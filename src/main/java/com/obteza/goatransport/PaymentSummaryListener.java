/*
 * Counts the entries of a payment-history reply by PaymentStatus into three counters and shows the
 * totals as one coloured line in MainWork's R.id.text view. The counters are single-element
 * Integer arrays owned by the caller, so the increments made here are visible to it after the
 * reply. Any status other than "S" shows the server's ResponseMessage. A missing key or a bad
 * array entry ends in the catch block, which only logs.
 */
package com.obteza.goatransport;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.Response;

public final class PaymentSummaryListener implements Response.Listener<JSONObject> {
    /**
     * Each array holds one running count at index 0. It must not be null, or unboxing throws into
     * the catch block.
     */
    public final Integer[] failureCounts;
    public final MainWork activity;
    public final Integer[] pendingCounts;
    public final Integer[] successCounts;

    public PaymentSummaryListener(MainWork activity, Integer[] successCounts, Integer[] failureCounts, Integer[] pendingCounts) {
        this.activity = activity;
        this.successCounts = successCounts;
        this.failureCounts = failureCounts;
        this.pendingCounts = pendingCounts;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onResponse(JSONObject jsonObject) {
        Toast toast;
        try {
            String status = jsonObject.getString("Status");
            if (status.equals("S")) {
                JSONArray historyArray = jsonObject.getJSONArray("PaymentHistory");
                if (historyArray != null) {
                    // Counts add to whatever the arrays already hold, and nothing here resets
                    // them. Statuses other than the three exact, case-sensitive strings are
                    // skipped, so "success" counts nowhere.
                    for (int i = historyArray.length() - 1; i >= 0; i--) {
                        String payStatus = historyArray.getJSONObject(i).getString("PaymentStatus");
                        if (payStatus.equals("Success")) {
                            this.successCounts[0]++;
                        } else if (payStatus.equals("Failure")) {
                            this.failureCounts[0]++;
                        } else if (payStatus.equals("Pending")) {
                            this.pendingCounts[0]++;
                        }
                    }

                    TextView summaryView = activity.findViewById(R.id.text);
                    // The spans below use fixed character indices into this text, so they cover
                    // the labels only for the count widths they were set for. A longer count moves
                    // the later text while the spans stay where they are.
                    String summaryText = "         SUCCESS: " + this.successCounts[0] + "              FAILURE: " + this.failureCounts[0] + "               PENDING: " + this.pendingCounts[0] + "                    ";
                    Spannable summarySpan = new SpannableStringBuilder(summaryText);
                    ForegroundColorSpan failureColor = new ForegroundColorSpan(Color.RED);
                    // The success colour comes from the dg colour resource; failure and pending
                    // use the fixed Color.RED and Color.BLUE.
                    ForegroundColorSpan successColor = new ForegroundColorSpan(activity.getApplicationContext().getColor(R.color.dg));
                    ForegroundColorSpan pendingColor = new ForegroundColorSpan(Color.BLUE);
                    summarySpan.setSpan(successColor, 9, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    summarySpan.setSpan(failureColor, 32, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    summarySpan.setSpan(pendingColor, 58, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    summaryView.setText(summarySpan);
                    return;
                }
                Toast.makeText(this.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                return;
            }
            String resMsg = jsonObject.getString("ResponseMessage");
            toast = Toast.makeText(this.activity.getApplicationContext(), resMsg, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            Log.d("My App", e.toString());
        }
    }
}
