package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class EchallanErrorListener implements Response.ErrorListener {
    public final checkpost.PaymentTask owner;

    public EchallanErrorListener(checkpost.PaymentTask paymentTask) {
        this.owner = paymentTask;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.owner.outer.paymentProgressBar.setVisibility(View.INVISIBLE);
    }
}
