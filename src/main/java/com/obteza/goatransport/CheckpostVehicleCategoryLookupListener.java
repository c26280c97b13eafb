package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostVehicleCategoryLookupListener implements AdapterView.OnItemSelectedListener {
    public final checkpost.SpinnerLoadTask checkpostScreen;

    public CheckpostVehicleCategoryLookupListener(checkpost.SpinnerLoadTask spinnerLoadTask) {
        this.checkpostScreen = spinnerLoadTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.checkpostScreen.checkpost.selectedVehicleCategory = this.checkpostScreen.checkpost.vehicleCategorySpinner.getItemAtPosition(this.checkpostScreen.checkpost.vehicleCategorySpinner.getSelectedItemPosition()).toString();
        this.checkpostScreen.checkpost.new VehicleCategoryLoadTask().execute(new String[]{this.checkpostScreen.checkpost.selectedVehicleCategory});
        ((Button) this.checkpostScreen.checkpost.findViewById(R.id.taxdetail)).setEnabled(true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
