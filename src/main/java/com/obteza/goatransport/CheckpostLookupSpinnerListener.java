package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostLookupSpinnerListener
  implements AdapterView.OnItemSelectedListener
{
  public final checkpost.SpinnerLoadTask activity;

  public CheckpostLookupSpinnerListener(checkpost.SpinnerLoadTask paramTask)
  {
    activity = paramTask;
  }

  @Override
  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    checkpost owner = activity.checkpost;
    AdapterView spinner = owner.cpSpinner;
    owner.selectedCheckpost = spinner.getItemAtPosition(spinner.getSelectedItemPosition()).toString();
    activity.checkpost.new CheckpostCodeLoadTask().execute(new String[] { activity.checkpost.selectedCheckpost });
    ((Button)activity.checkpost.findViewById(R.id.taxdetail)).setEnabled(true);
  }
  
  @Override
  public final void onNothingSelected(AdapterView<?> paramAdapterView) {}
}
