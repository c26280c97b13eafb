package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostOwnershipLookupListener implements AdapterView.OnItemSelectedListener {
    public final checkpost.SpinnerLoadTask task;

    public CheckpostOwnershipLookupListener(checkpost.SpinnerLoadTask spinnerLoadTask) {
        this.task = spinnerLoadTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.task.checkpost.selectedOwnership = this.task.checkpost.ownershipSpinner.getItemAtPosition(this.task.checkpost.ownershipSpinner.getSelectedItemPosition()).toString();
        ((Button) this.task.checkpost.findViewById(R.id.taxdetail)).setEnabled(true);
        this.task.checkpost.new OwnerLoadTask().execute(new String[]{this.task.checkpost.selectedOwnership});
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
