package com.obteza.goatransport;

import android.view.View;

import t0.o_2;
import t0.r_2;

public final class HistoryErrorListener2 implements o_2.a_2 {
    public final Gethistory history;

    @Override
    public final void onErrorResponse(r_2 error) {
        history.progressBar.setVisibility(View.GONE);
    }

    public HistoryErrorListener2(Gethistory history) {
        this.history = history;
    }
}
