package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hides the history screen's progress bar when the request fails. The error itself is neither
 * shown nor logged.
 */
public final class HistoryErrorListener implements Response.ErrorListener {
    public final Gethistory owner;

    public HistoryErrorListener(Gethistory owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        owner.progressBar.setVisibility(View.GONE);
    }
}
