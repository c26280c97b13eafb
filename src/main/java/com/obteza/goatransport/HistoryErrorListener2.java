package com.obteza.goatransport;

import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;


public final class HistoryErrorListener2 implements Response.ErrorListener {
    public final Gethistory history;

    @Override
    public final void onErrorResponse(VolleyError error) {
        history.progressBar.setVisibility(View.GONE);
    }

    public HistoryErrorListener2(Gethistory history) {
        this.history = history;
    }
}
