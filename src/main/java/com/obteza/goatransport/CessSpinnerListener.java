package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;

public final class CessSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final cess.CessDropsTask cessScreen;

    public CessSpinnerListener(cess.CessDropsTask cessDropsTask) {
       this.cessScreen = cessDropsTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        cessScreen.cess.getCessButton.setEnabled(true);
        cess.cessCodeLast = cessScreen.cess.cpSpinner.getItemAtPosition(cessScreen.cess.cpSpinner.getSelectedItemPosition()).toString();
        cessScreen.cess.new CessUnitsTask().execute(new String[0]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
