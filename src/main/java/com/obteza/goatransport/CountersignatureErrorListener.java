/*
 * Volley error callback for the countersignature owner lookup. The failure text goes only to the
 * debug log under the "My App" tag, and the user sees nothing beyond the progress bar going away.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CountersignatureErrorListener implements Response.ErrorListener {

    public final countersignature.FetchOwnerInfoTask task;

    /** Hides the progress bar and logs the error. */
    public CountersignatureErrorListener(countersignature.FetchOwnerInfoTask task) { this.task = task; }

    @Override
    public final void onErrorResponse(VolleyError error) {
        task.activity.progressBar.setVisibility(View.GONE);
        Log.d("My App", error.toString());
    }

}
