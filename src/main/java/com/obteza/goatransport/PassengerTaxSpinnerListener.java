package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;

public final class PassengerTaxSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final FinalPassengerTax.FetchVehicleTask taxScreen;

    public PassengerTaxSpinnerListener(FinalPassengerTax.FetchVehicleTask fetchVehicleTask) {
        this.taxScreen = fetchVehicleTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.taxScreen.finalPassengerTax.getPassTaxButton.setEnabled(true);
        FinalPassengerTax.region_code = this.taxScreen.finalPassengerTax.permitModeSpinner.getItemAtPosition(this.taxScreen.finalPassengerTax.permitModeSpinner.getSelectedItemPosition()).toString();
        this.taxScreen.finalPassengerTax.paymentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
