/*
 * Handles a permit-type pick, reaching the activity through a checkpost.DropsLoadTask. It stores
 * the chosen text in selectedPermitType, starts PermitLoadTask with it and then enables the
 * tax-detail button.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostPermitTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final checkpost.DropsLoadTask task;

    public CheckpostPermitTypeSpinnerListener(checkpost.DropsLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Stored first, so the task starts with the same value the activity now holds, including
        // when the row was set in code.
        task.activity.selectedPermitType = task.activity.permitTypeSpinner.getItemAtPosition(task.activity.permitTypeSpinner.getSelectedItemPosition()).toString();
        task.activity.new PermitLoadTask().execute(task.activity.selectedPermitType);
        Button taxDetailButton = task.activity.findViewById(R.id.taxdetail);
        taxDetailButton.setEnabled(true);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) { }
}
