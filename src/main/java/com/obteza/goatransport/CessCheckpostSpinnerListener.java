/*
 * Handles a pick on the cess screen's checkpost spinner. It stores the chosen name in the shared
 * cess.checkpostName, re-enables the fetch button and starts CessCheckpostCodeTask to resolve that
 * checkpost.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;

public final class CessCheckpostSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final cess.CessDropsTask task;

    public CessCheckpostSpinnerListener(cess.CessDropsTask cessDropsTask) {
       this.task = cessDropsTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        task.activity.getCessButton.setEnabled(true);
        // Reads the row at the spinner's current selection instead of the position argument; both
        // point to the same row when this callback fires.
        cess.checkpostName = task.activity.cpSpinner.getItemAtPosition(task.activity.cpSpinner.getSelectedItemPosition()).toString();
        task.activity.new CessCheckpostCodeTask().execute(new String[0]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
