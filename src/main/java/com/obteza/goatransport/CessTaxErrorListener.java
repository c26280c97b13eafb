package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CessTaxErrorListener implements Response.ErrorListener {
    public final cess.CessRateTask owner;

    public CessTaxErrorListener(cess.CessRateTask cessRateTask) {
        this.owner = cessRateTask;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.owner.outer.progressBar.setVisibility(View.GONE);
    }
}
