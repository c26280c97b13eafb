/*
 * Handles the JSON reply to a countersignature tax query for a countersignature screen, hiding
 * that screen's progress bar on every path. On Status "S" it stores the paid-upto value in a
 * shared static field and shows it; otherwise it toasts the server's ResponseMessage, or a
 * not-responding notice for a null reply.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;
import com.android.volley.Response;

public final class CsTaxResponseListener implements Response.Listener<JSONObject> {

    public final countersignature activity;

    public CsTaxResponseListener(countersignature activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            activity.progressBar.setVisibility(View.GONE);
            if (response != null){
                if (response.getString("Status").equals("S")){
                    String paidUpto = response.getString("CSTaxUpto");
                    // The static field keeps the value exactly as received, slashes included,
                    // while only the displayed copy has every '/' replaced by '-'.
                    countersignature.csTaxPaidUpto = paidUpto;
                    String shownPaidUpto = paidUpto.replace("/", "-");
                    TextView paidUptoView = activity.findViewById(R.id.cstaxpaid);
                    paidUptoView.setText(shownPaidUpto);
                }else {
                    activity.progressBar.setVisibility(View.GONE);
                    Toast.makeText(activity.getApplicationContext(), response.getString("ResponseMessage"), Toast.LENGTH_LONG).show();
                }
            }else {
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // A reply missing Status, CSTaxUpto or ResponseMessage makes getString throw
            // JSONException and ends here, so the user sees only the hidden progress bar while the
            // error goes to the log.
            activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }

}
