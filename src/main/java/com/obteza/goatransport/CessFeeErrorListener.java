/*
 * Volley error callback for the cess fee payment task. The VolleyError is neither logged nor
 * shown, so the user sees only the progress bar of the task's activity disappear.
 */
package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CessFeeErrorListener implements Response.ErrorListener {

    public final cess.PaymentTask task;

    /** Hides the progress bar on error. */
    public CessFeeErrorListener(cess.PaymentTask task) { this.task = task; }

    @Override
    public final void onErrorResponse(VolleyError error) {
        task.activity.progressBar.setVisibility(View.GONE);
    }

}
