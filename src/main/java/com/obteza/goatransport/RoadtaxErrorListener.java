package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RoadtaxErrorListener implements Response.ErrorListener {

    public final Roadtax.PaymentInitiateTask owner;

    /** Hides the progress bar and re-enables the payment button on error. */
    public RoadtaxErrorListener(Roadtax.PaymentInitiateTask owner) { this.owner = owner; }

    @Override
    public final void onErrorResponse(VolleyError error) {
        owner.outer.pBar.setVisibility(View.GONE);
        owner.outer.paymentButton.setEnabled(true);
    }

}
