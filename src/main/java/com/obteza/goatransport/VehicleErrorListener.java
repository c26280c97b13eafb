/*
 * Handles a failed vehicle details request. It logs the failure, tells the user the server is
 * busy, hides the progress bar and disables the pass tax button, so the tax cannot be requested
 * without vehicle details.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class VehicleErrorListener implements Response.ErrorListener {

    public final SearchClickListener searchClick;

    public VehicleErrorListener(SearchClickListener searchClick) {
        this.searchClick = searchClick;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // The VolleyError itself is neither logged nor shown.
        Log.d("RESPONSE", "That didn't work!");
        Toast.makeText(searchClick.activity.getApplicationContext(), "Server is busy. Please try after some time...", Toast.LENGTH_SHORT).show();
        searchClick.activity.progressBar.setVisibility(View.INVISIBLE);
        searchClick.activity.getPassTaxButton.setEnabled(false);
    }
}
