/*
 * Handles a vehicle-category pick, reaching the activity through a checkpost.DropsLoadTask. It
 * saves the chosen text in selectedVehicleCategory, starts VehicleCategoryLoadTask with that text
 * and enables the tax-detail button.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostVehicleCategorySpinnerListener implements AdapterView.OnItemSelectedListener {
    public final checkpost.DropsLoadTask task;

    public CheckpostVehicleCategorySpinnerListener(checkpost.DropsLoadTask dropsLoadTask) {
        this.task = dropsLoadTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The activity field is written before the task starts, so both carry the same category
        // for this pick.
        this.task.activity.selectedVehicleCategory = this.task.activity.vehicleCategorySpinner.getItemAtPosition(this.task.activity.vehicleCategorySpinner.getSelectedItemPosition()).toString();
        this.task.activity.new VehicleCategoryLoadTask().execute(new String[]{this.task.activity.selectedVehicleCategory});
        ((Button) this.task.activity.findViewById(R.id.taxdetail)).setEnabled(true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
