/*
 * Handles a failed e-challan request by making paymentProgressBar INVISIBLE, which keeps its
 * layout space, unlike GONE. Nothing is shown or logged.
 */
package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class EchallanErrorListener implements Response.ErrorListener {
    public final checkpost.PaymentTask task;

    public EchallanErrorListener(checkpost.PaymentTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.task.activity.paymentProgressBar.setVisibility(View.INVISIBLE);
    }
}
