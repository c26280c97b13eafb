/*
 * Handles the pass tax button. It checks that the registration field is not empty, shows progress,
 * disables the button against repeat clicks, starts the permit type id lookup and, one second
 * later, runs PermitCheckRunnable to act on the result.
 */
package com.obteza.goatransport;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import android.text.TextUtils;

public final class PassTaxClickListener implements View.OnClickListener {
    public final FinalPassengerTax activity;
    public final EditText regnNoInput;
    public final Spinner permitModeSpinner;

    public PassTaxClickListener(FinalPassengerTax activity, EditText registrationNoInput, Spinner permitModeSpinner) {
        this.activity = activity;
        this.regnNoInput = registrationNoInput;
        this.permitModeSpinner = permitModeSpinner;
    }

    @Override
    public void onClick(View v) {

        // Only the field is checked; the lookup itself uses activity.registrationNo from the last
        // successful search.
        if (TextUtils.isEmpty(regnNoInput.getText().toString())) {
            regnNoInput.setError("Registration No cannot be empty");
            Toast.makeText(activity.getApplicationContext(), "This fields cannot be left empty", Toast.LENGTH_SHORT).show();
        } else {

            activity.progressBar.setVisibility(View.VISIBLE);
            activity.getPassTaxButton.setEnabled(false);
            activity.new FetchPermitTypeIdTask().execute(FinalPassengerTax.selectedPermitType, activity.registrationNo);
            // The fixed delay does not wait for the lookup's response to arrive.
            Handler handler = new Handler();
            // Checks the permit type a second later
            handler.postDelayed(new PermitCheckRunnable(PassTaxClickListener.this), 1000L);

        }

    }
}
