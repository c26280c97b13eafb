package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostTaxSpinnerListenerB implements AdapterView.OnItemSelectedListener {
    public final com.obteza.goatransport.SpinnerLoadTask checkpostScreen;

    public CheckpostTaxSpinnerListenerB(com.obteza.goatransport.SpinnerLoadTask spinnerLoadTask) {
        this.checkpostScreen = spinnerLoadTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.checkpostScreen.checkpost.selectedOwnership = this.checkpostScreen.checkpost.ownershipSpinner.getItemAtPosition(this.checkpostScreen.checkpost.ownershipSpinner.getSelectedItemPosition()).toString();
        ((Button) this.checkpostScreen.checkpost.findViewById(R.id.taxdetail)).setEnabled(true);
        this.checkpostScreen.checkpost.new OwnerDetailsTask().execute(new String[]{this.checkpostScreen.checkpost.selectedOwnership});
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
