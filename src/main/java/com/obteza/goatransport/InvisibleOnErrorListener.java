/*
 * When the payment-initiation request fails, hides the task activity's progress bar with
 * INVISIBLE, so the bar keeps its layout space. The error is discarded without a message or log.
 */
package com.obteza.goatransport;

import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class InvisibleOnErrorListener implements Response.ErrorListener {
    public final FinalPassengerTax.PaymentInitiateTask task;

    public InvisibleOnErrorListener(FinalPassengerTax.PaymentInitiateTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        task.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
