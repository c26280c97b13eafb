package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PaymentHistoryErrorListener implements Response.ErrorListener {
    public final Gethistory owner;

    public PaymentHistoryErrorListener(Gethistory gethistory) {
        this.owner = gethistory;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.owner.progressBar.setVisibility(View.GONE);
    }
}
