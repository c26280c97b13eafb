/*
 * Volley error callback for the road tax payment initiation. The error object is discarded, with
 * no log or message, so the user sees only the restored controls on the task's activity.
 */
package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RoadtaxErrorListener implements Response.ErrorListener {

    public final Roadtax.PaymentInitiateTask task;

    /** Hides the progress bar and re-enables the payment button on error. */
    public RoadtaxErrorListener(Roadtax.PaymentInitiateTask task) { this.task = task; }

    @Override
    public final void onErrorResponse(VolleyError error) {
        task.activity.pBar.setVisibility(View.GONE);
        task.activity.paymentButton.setEnabled(true);
    }

}
