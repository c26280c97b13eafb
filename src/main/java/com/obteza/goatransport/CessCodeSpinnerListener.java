package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;

public final class CessCodeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final cess.CessDropsTask cessScreen;

    public CessCodeSpinnerListener(cess.CessDropsTask cessDropsTask) {
        this.cessScreen = cessDropsTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        cess.cessCategory = cessScreen.cess.goodTypeSpinner.getItemAtPosition(cessScreen.cess.goodTypeSpinner.getSelectedItemPosition()).toString();
        cessScreen.cess.getCessButton.setEnabled(true);

        if(cess.registrationNo != null && cess.cessCategory != null) {
            // Longer categories use their last two characters as the code
            String code = cess.cessCategory.length() > 4 ?
                    cess.cessCategory.substring(cess.cessCategory.length() - 2) : cess.cessCategory;
            code = "0" + code.trim();
            cessScreen.cess.progressBar.setVisibility(View.VISIBLE);
            cessScreen.cess.new CessLookupTask().execute(new String[]{cess.registrationNo, code,
                    "1000"});
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
