/*
 * Volley error callback for a checkpost vehicle lookup. It reaches the screen through the task's
 * activity field, hides the registration progress bar so it frees its space, and shows a long
 * toast asking the user to retry later.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hides the registration progress bar on a failed checkpost request and tells the user.
 */
public final class CheckpostErrorListener implements Response.ErrorListener {
    public final checkpost.VehicleLookupTask task;

    public CheckpostErrorListener(checkpost.VehicleLookupTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        task.activity.regnProgressBar.setVisibility(View.GONE);
        Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
    }
}
