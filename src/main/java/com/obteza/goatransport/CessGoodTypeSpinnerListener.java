/*
 * Handles a goods-type pick on the cess screen. It records the category in the shared
 * cess.cessCategory, and once a registration number is also known it turns the category into a
 * code and starts CessLookupTask with it.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;

public final class CessGoodTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final cess.CessDropsTask task;

    public CessGoodTypeSpinnerListener(cess.CessDropsTask cessDropsTask) {
        this.task = cessDropsTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        cess.cessCategory = task.activity.goodTypeSpinner.getItemAtPosition(task.activity.goodTypeSpinner.getSelectedItemPosition()).toString();
        task.activity.getCessButton.setEnabled(true);

        // The lookup runs only when both shared fields are set, so picking a type before the
        // registration number is known just stores the category.
        if(cess.registrationNo != null && cess.cessCategory != null) {
            // Longer categories use their last two characters as the code
            String code = cess.cessCategory.length() > 4 ?
                    cess.cessCategory.substring(cess.cessCategory.length() - 2) : cess.cessCategory;
            // Example: a category "COAL 12" (length 7) keeps "12" and becomes "012", while a short
            // category "7" becomes "07".
            code = "0" + code.trim();
            // The progress bar is shown before the lookup starts, and CessLookupResponseListener
            // hides it again on every path.
            task.activity.progressBar.setVisibility(View.VISIBLE);
            task.activity.new CessLookupTask().execute(new String[]{cess.registrationNo, code,
                    "1000"});
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
