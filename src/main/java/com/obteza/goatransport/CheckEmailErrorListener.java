/*
 * Error callback for the duplicate-email check: it hides the task activity's progress bar so the
 * form is usable again, and logs the Volley error without showing the user anything.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CheckEmailErrorListener implements Response.ErrorListener {
    public final register.CheckEmailTask task;

    public CheckEmailErrorListener(register.CheckEmailTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        task.activity.progressBar.setVisibility(View.GONE);
        Log.d("My App", error.toString());
    }
}
