/*
 * Handles an ownership pick, reaching the activity through a checkpost.DropsLoadTask. It saves the
 * chosen text in selectedOwnership, enables the tax-detail button and starts OwnerLoadTask with
 * that same text.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostOwnershipSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Held only to reach task.activity; no other member of the task is used.
     */
    public final checkpost.DropsLoadTask task;

    public CheckpostOwnershipSpinnerListener(checkpost.DropsLoadTask dropsLoadTask) {
        this.task = dropsLoadTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The value is stored before OwnerLoadTask starts, so the activity field and the task
        // argument match.
        this.task.activity.selectedOwnership = this.task.activity.ownershipSpinner.getItemAtPosition(this.task.activity.ownershipSpinner.getSelectedItemPosition()).toString();
        ((Button) this.task.activity.findViewById(R.id.taxdetail)).setEnabled(true);
        this.task.activity.new OwnerLoadTask().execute(new String[]{this.task.activity.selectedOwnership});
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
