package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RoadtaxErrorListener implements Response.ErrorListener {

    public final Roadtax.RoadtaxListener owner;

    /** Hides the progress bar and re-enables the payment button on error. */
    public RoadtaxErrorListener(Roadtax.RoadtaxListener owner) { this.owner = owner; }

    @Override
    public final void onErrorResponse(VolleyError error) {
        owner.roadtax.progressBar.setVisibility(View.GONE);
        owner.roadtax.paymentButton.setEnabled(true);
    }

}
