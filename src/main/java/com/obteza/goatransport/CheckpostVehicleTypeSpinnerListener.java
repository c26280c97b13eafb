/*
 * Handles a vehicle-type pick, reaching the activity through a checkpost.DropsLoadTask. It records
 * the chosen text, enables the tax-detail button and starts VehicleTypeLoadTask with that text.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostVehicleTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final checkpost.DropsLoadTask task;

    public CheckpostVehicleTypeSpinnerListener(checkpost.DropsLoadTask dropsLoadTask) {
        this.task = dropsLoadTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // This writes the class-level checkpost.selectedVehicleType, so the value outlives this
        // activity instance and is shared with the SpinnerLoadTask path.
        checkpost.selectedVehicleType = this.task.activity.vehicleTypeSpinner.getItemAtPosition(this.task.activity.vehicleTypeSpinner.getSelectedItemPosition()).toString();
        ((Button) this.task.activity.findViewById(R.id.taxdetail)).setEnabled(true);
        this.task.activity.new VehicleTypeLoadTask().execute(new String[]{checkpost.selectedVehicleType});
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
