package com.obteza.goatransport;

import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class InvisibleOnErrorListener implements Response.ErrorListener {
    public final FinalPassengerTax.PaymentInitiateTask owner;

    public InvisibleOnErrorListener(FinalPassengerTax.PaymentInitiateTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        owner.finalPassengerTax.progressBar.setVisibility(View.INVISIBLE);
    }
}
