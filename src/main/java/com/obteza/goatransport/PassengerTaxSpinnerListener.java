/*
 * Handles permit-type choices on the passenger tax screen. Each choice enables the screen's fetch
 * button, stores the chosen type and hides the payment layout.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;

public final class PassengerTaxSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final FinalPassengerTax.FetchPermitTypesTask task;

    public PassengerTaxSpinnerListener(FinalPassengerTax.FetchPermitTypesTask task) {
        this.task = task;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.task.activity.getPassTaxButton.setEnabled(true);
        // The value goes into a static field, so it outlives this listener and is shared by every
        // FinalPassengerTax instance.
        FinalPassengerTax.selectedPermitType = this.task.activity.permitTypeSpinner.getItemAtPosition(this.task.activity.permitTypeSpinner.getSelectedItemPosition()).toString();
        this.task.activity.paymentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
