/*
 * Handles a failed cess lookup request by hiding the lookup screen's progress bar and showing a
 * long "server not responding" toast, whatever the Volley error was.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CessErrorListener implements Response.ErrorListener {
    public final cess.CessLookupTask task;

    public CessErrorListener(cess.CessLookupTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Volley delivers errors on the main thread, so the views can be changed here directly.
        this.task.activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
    }
}
