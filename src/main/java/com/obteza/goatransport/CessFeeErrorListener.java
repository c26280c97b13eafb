package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CessFeeErrorListener implements Response.ErrorListener {

    public final cess.PaymentTask owner;

    /** Hides the progress bar on error. */
    public CessFeeErrorListener(cess.PaymentTask owner) { this.owner = owner; }

    @Override
    public final void onErrorResponse(VolleyError error) {
        owner.outer.progressBar.setVisibility(View.GONE);
    }

}
