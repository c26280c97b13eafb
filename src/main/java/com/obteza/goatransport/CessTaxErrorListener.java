/*
 * Handles a failed cess tax request by hiding the activity's progress bar. The error is neither
 * shown nor logged, and the result layout keeps its state.
 */
package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CessTaxErrorListener implements Response.ErrorListener {
    public final cess.CessAmountTask task;

    public CessTaxErrorListener(cess.CessAmountTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.task.activity.progressBar.setVisibility(View.GONE);
    }
}
