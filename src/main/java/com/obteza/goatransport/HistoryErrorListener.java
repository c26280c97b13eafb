/*
 * Volley error callback for the history screen that only hides its progress bar, so the user gets
 * no message and nothing is logged.
 */
package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HistoryErrorListener implements Response.ErrorListener {
    public final Gethistory activity;

    public HistoryErrorListener(Gethistory activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
