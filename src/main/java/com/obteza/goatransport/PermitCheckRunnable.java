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
        if (passTaxClick.tax.permitType != null) {
            passTaxClick.tax.new UpdatePassTaxTask().execute(passTaxClick.tax.registrationNo, passTaxClick.tax.permitType, passTaxClick.permitModeSpinner.getSelectedItem().toString());
        } else {
            passTaxClick.tax.getPassTaxButton.setEnabled(true);
            passTaxClick.tax.paymentLayout.setVisibility(View.GONE);
            Toast.makeText(passTaxClick.tax.getApplicationContext(), "Select a valid Permit type", Toast.LENGTH_LONG).show();
        }
    }
}
