/*
 * Volley error callback for a register.CheckMobileTask: when a request fails, it hides the
 * progress bar on that task's activity and logs the error text under the "My App" tag.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RegisterErrorListener implements Response.ErrorListener {
    public final register.CheckMobileTask task;


    public RegisterErrorListener(register.CheckMobileTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        this.task.activity.progressBar.setVisibility(View.GONE);
        Log.d("My App", error.toString());

    }
}
