package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostPermitTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final checkpost.DropsLoadTask owner;

    public CheckpostPermitTypeSpinnerListener(checkpost.DropsLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        owner.checkpost.selectedPermitType = owner.checkpost.permitTypeSpinner.getItemAtPosition(owner.checkpost.permitTypeSpinner.getSelectedItemPosition()).toString();
        owner.checkpost.new PermitLoadTask().execute(owner.checkpost.selectedPermitType);
        Button taxDetailButton = owner.checkpost.findViewById(R.id.taxdetail);
        taxDetailButton.setEnabled(true);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) { }
}
