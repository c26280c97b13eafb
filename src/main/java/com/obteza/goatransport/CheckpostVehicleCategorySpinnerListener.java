package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostVehicleCategorySpinnerListener implements AdapterView.OnItemSelectedListener {
    public final checkpost.DropsLoadTask checkpostScreen;

    public CheckpostVehicleCategorySpinnerListener(checkpost.DropsLoadTask dropsLoadTask) {
        this.checkpostScreen = dropsLoadTask;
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
