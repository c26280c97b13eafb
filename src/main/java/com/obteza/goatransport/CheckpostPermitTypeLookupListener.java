package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostPermitTypeLookupListener implements AdapterView.OnItemSelectedListener {
    public final checkpost.SpinnerLoadTask owner;

    public CheckpostPermitTypeLookupListener(checkpost.SpinnerLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        owner.owner.selectedItem = owner.owner.permitTypeSpinner.getItemAtPosition(owner.owner.permitTypeSpinner.getSelectedItemPosition()).toString();
        owner.owner.new PermitLoadTask().execute(owner.owner.selectedItem);
        Button taxDetailButton = owner.owner.findViewById(R.id.taxdetail);
        taxDetailButton.setEnabled(true);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) { }
}
