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
    task.checkpost.selectedCheckpost = task.checkpost.cpSpinner.getItemAtPosition(task.checkpost.cpSpinner.getSelectedItemPosition()).toString();
    task.checkpost.new CheckpostCodeLoadTask().execute(new String[] { task.checkpost.selectedCheckpost });
    ((Button)task.checkpost.findViewById(R.id.taxdetail)).setEnabled(true);
  }
  
  @Override
  public final void onNothingSelected(AdapterView<?> parent) {}
}
