/*
 * Handles a checkpost pick. It saves the chosen name in the activity's selectedCheckpost, starts
 * CheckpostCodeLoadTask with that name and enables the tax-detail button.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostLookupSpinnerListener
  implements AdapterView.OnItemSelectedListener
{
  public final checkpost.SpinnerLoadTask task;

  public CheckpostLookupSpinnerListener(checkpost.SpinnerLoadTask loadTask)
  {
    task = loadTask;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // The name is stored before the task starts, so the activity field and the task argument
    // always hold the same value for this pick.
    task.activity.selectedCheckpost = task.activity.cpSpinner.getItemAtPosition(task.activity.cpSpinner.getSelectedItemPosition()).toString();
    task.activity.new CheckpostCodeLoadTask().execute(new String[] { task.activity.selectedCheckpost });
    ((Button)task.activity.findViewById(R.id.taxdetail)).setEnabled(true);
  }
  
  @Override
  public final void onNothingSelected(AdapterView<?> parent) {}
}
