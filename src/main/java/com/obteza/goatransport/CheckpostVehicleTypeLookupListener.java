package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostVehicleTypeLookupListener implements AdapterView.OnItemSelectedListener {
    public final checkpost.SpinnerLoadTask checkpostScreen;

    public CheckpostVehicleTypeLookupListener(checkpost.SpinnerLoadTask spinnerLoadTask) {
        this.checkpostScreen = spinnerLoadTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        checkpost.pendingRequestId = this.checkpostScreen.checkpost.vehicleTypeSpinner.getItemAtPosition(this.checkpostScreen.checkpost.vehicleTypeSpinner.getSelectedItemPosition()).toString();
        ((Button) this.checkpostScreen.checkpost.findViewById(R.id.taxdetail)).setEnabled(true);
        this.checkpostScreen.checkpost.new VehicleTypeLoadTask().execute(new String[]{checkpost.pendingRequestId});
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
