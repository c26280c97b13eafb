package com.obteza.goatransport;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hides the activity's progress bar when the request fails, so the screen does not stay in a loading
 * state.
 */
public final class ProgressErrorListener implements Response.ErrorListener {
    public final countersignature.FetchPaidUptoTask task;

    public ProgressErrorListener(countersignature.FetchPaidUptoTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        task.activity.progressBar.setVisibility(View.GONE);
        Log.d("My App", error.toString());
    }
}
