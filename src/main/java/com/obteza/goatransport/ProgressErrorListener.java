package com.obteza.goatransport;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hides the owner's progress bar when the request fails, so the screen does not stay in a loading
 * state.
 */
public final class ProgressErrorListener implements Response.ErrorListener {
    public final countersignature.FetchPaidUptoTask owner;

    public ProgressErrorListener(countersignature.FetchPaidUptoTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        owner.activity.progressBar.setVisibility(View.GONE);
        Log.d("My App", error.toString());
    }
}
