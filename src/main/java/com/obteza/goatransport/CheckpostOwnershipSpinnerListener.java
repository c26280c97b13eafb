package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostOwnershipSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final checkpost.DropsLoadTask task;

    public CheckpostOwnershipSpinnerListener(checkpost.DropsLoadTask dropsLoadTask) {
        this.task = dropsLoadTask;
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
