/*
 * Volley error callback shared by both requests in Oldrecipt. Any network, timeout or HTTP error
 * hides that activity's progress bar and shows one fixed server-not-responding toast; the
 * VolleyError itself is never inspected.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ReceiptErrorListener implements Response.ErrorListener {
    public final Oldrecipt activity;

    public ReceiptErrorListener(Oldrecipt activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.progress.setVisibility(View.INVISIBLE);
        Toast.makeText(activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
    }
}
