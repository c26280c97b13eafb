package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostVehicleCategoryLookupListener implements AdapterView.OnItemSelectedListener {
    public final checkpost.SpinnerLoadTask task;

    public CheckpostVehicleCategoryLookupListener(checkpost.SpinnerLoadTask spinnerLoadTask) {
        this.task = spinnerLoadTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.task.checkpost.selectedVehicleCategory = this.task.checkpost.vehicleCategorySpinner.getItemAtPosition(this.task.checkpost.vehicleCategorySpinner.getSelectedItemPosition()).toString();
        this.task.checkpost.new VehicleCategoryLoadTask().execute(new String[]{this.task.checkpost.selectedVehicleCategory});
        ((Button) this.task.checkpost.findViewById(R.id.taxdetail)).setEnabled(true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
