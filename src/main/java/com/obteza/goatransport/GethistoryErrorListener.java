package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class GethistoryErrorListener implements Response.ErrorListener {

    public final Gethistory activity;

    /**
     * Captures the activity to access views (e.g., progress bar).
     */
    public GethistoryErrorListener(Gethistory activity) { this.activity = activity; }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
    }

}
