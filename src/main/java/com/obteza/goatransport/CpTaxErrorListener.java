package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CpTaxErrorListener implements Response.ErrorListener {
    public final checkpost.TaxDetailTask owner;

    public CpTaxErrorListener(checkpost.TaxDetailTask taxDetailTask) {
        this.owner = taxDetailTask;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.owner.outer.regnProgressBar.setVisibility(View.GONE);
    }
}
