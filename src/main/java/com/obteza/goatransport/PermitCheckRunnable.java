/*
 * Runs on the UI thread one second after the pass tax click, and either starts UpdatePassTaxTask
 * or resets the screen for a new permit choice.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

/**
 * Runs after the registration request: starts the pass tax request when a permit type is known.
 */
public final class PermitCheckRunnable implements Runnable {

    public final PassTaxClickListener passTaxClick;

    public PermitCheckRunnable(PassTaxClickListener passTaxClick) {
        this.passTaxClick = passTaxClick;
    }

    @Override
    public void run() {
        // A null permitType means no id was stored within the delay. In that case the button is
        // re-enabled, the payment section hidden and the user asked to choose again.
        if (passTaxClick.activity.permitType != null) {
            passTaxClick.activity.new UpdatePassTaxTask().execute(passTaxClick.activity.registrationNo, passTaxClick.activity.permitType, passTaxClick.permitModeSpinner.getSelectedItem().toString());
        } else {
            passTaxClick.activity.getPassTaxButton.setEnabled(true);
            passTaxClick.activity.paymentLayout.setVisibility(View.GONE);
            Toast.makeText(passTaxClick.activity.getApplicationContext(), "Select a valid Permit type", Toast.LENGTH_LONG).show();
        }
    }
}
