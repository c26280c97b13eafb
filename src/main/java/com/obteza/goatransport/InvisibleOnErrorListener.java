package com.obteza.goatransport;

import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class InvisibleOnErrorListener implements Response.ErrorListener {
    public final FinalPassengerTax.TaxFormHolder owner;

    public InvisibleOnErrorListener(FinalPassengerTax.TaxFormHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        owner.owner.progressBar.setVisibility(View.INVISIBLE);
    }
}
