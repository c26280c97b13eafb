/*
 * Reacts to a choice in the task activity's office spinner by storing the selected office name in
 * a static field and enabling the button with id getcstax.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final countersignature.FetchDropdownsTask task;

    public SpinnerSelectionListener(countersignature.FetchDropdownsTask task) {
        this.task = task;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the value from officeSpinner itself rather than from parent or position, so it
        // records that spinner's selection whichever spinner fires; clearing the selection leaves
        // the name and the button unchanged.
        countersignature.csOfficeName = task.activity.officeSpinner.getItemAtPosition(task.activity.officeSpinner.getSelectedItemPosition()).toString();
        ((Button)task.activity.findViewById(R.id.getcstax)).setEnabled(true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
