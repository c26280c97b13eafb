package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final countersignature.FetchDropdownsTask screen;

    public SpinnerSelectionListener(countersignature.FetchDropdownsTask screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        countersignature.csLookupKey = screen.outer.dropSpinner.getItemAtPosition(screen.outer.dropSpinner.getSelectedItemPosition()).toString();
        ((Button)screen.outer.findViewById(R.id.getcstax)).setEnabled(true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
