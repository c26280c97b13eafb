package com.obteza.goatransport;

import android.view.View;

public final class InvisibleOnErrorListener implements t0.o_2.a_2 {
    public final FinalPassengerTax.TaxFormHolder owner;

    public InvisibleOnErrorListener(FinalPassengerTax.TaxFormHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(t0.r_2 error) {
        owner.owner.progressBar.setVisibility(View.INVISIBLE);
    }
}
