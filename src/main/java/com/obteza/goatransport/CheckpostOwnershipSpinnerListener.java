package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostOwnershipSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final checkpost.DropsLoadTask checkpostScreen;

    public CheckpostOwnershipSpinnerListener(checkpost.DropsLoadTask dropsLoadTask) {
        this.checkpostScreen = dropsLoadTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.checkpostScreen.checkpost.selectedOwnership = this.checkpostScreen.checkpost.ownershipSpinner.getItemAtPosition(this.checkpostScreen.checkpost.ownershipSpinner.getSelectedItemPosition()).toString();
        ((Button) this.checkpostScreen.checkpost.findViewById(R.id.taxdetail)).setEnabled(true);
        this.checkpostScreen.checkpost.new OwnerLoadTask().execute(new String[]{this.checkpostScreen.checkpost.selectedOwnership});
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
