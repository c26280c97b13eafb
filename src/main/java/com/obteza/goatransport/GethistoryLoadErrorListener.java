package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class GethistoryLoadErrorListener implements Response.ErrorListener {

    public final Gethistory activity;

    public GethistoryLoadErrorListener(Gethistory activity) { this.activity = activity; }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
    }

}
