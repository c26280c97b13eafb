/*
 * Handles a failed checkpost tax request by hiding regnProgressBar. The error is not shown or
 * logged, and the taxdetail button's enabled state is left unchanged.
 */
package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CpTaxErrorListener implements Response.ErrorListener {
    public final checkpost.TaxDetailTask task;

    public CpTaxErrorListener(checkpost.TaxDetailTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.task.activity.regnProgressBar.setVisibility(View.GONE);
    }
}
