/*
 * Receives the LookupClickListener that sent the request and reaches the Roadtax progress bar and
 * the proceed button through it.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Any network or server error from the lookup shows a busy message, hides the progress bar and
 * disables proceed.
 */
public final class RoadTaxVehicleErrorListener implements Response.ErrorListener {
    public final LookupClickListener lookupClickListener;

    public RoadTaxVehicleErrorListener(LookupClickListener lookupClickListener) {
        this.lookupClickListener = lookupClickListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("RESPONSE", "That didn't work!");
        Toast.makeText(lookupClickListener.activity.getApplicationContext(), "Server is busy. Please try after some time...", Toast.LENGTH_SHORT).show();
        lookupClickListener.activity.pBar.setVisibility(View.GONE);
        // Undoes the enable that the click made before sending, so proceed stays off until another
        // lookup is sent. The error is logged after the user-facing steps.
        lookupClickListener.proceedButton.setEnabled(false);

        Log.d("RESPONSE", error.toString());
    }
}
