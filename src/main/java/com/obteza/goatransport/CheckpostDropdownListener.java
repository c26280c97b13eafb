package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class CheckpostDropdownListener
  implements AdapterView.OnItemSelectedListener
{
  public final checkpost.ReloadCheckpostsTask activity;

  public CheckpostDropdownListener(checkpost.ReloadCheckpostsTask paramTask)
  {
    activity = paramTask;
  }

  @Override
  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    checkpost owner = activity.this$0;
    AdapterView spinner = owner.cpSpinner;
    owner.selectedCheckpost = spinner.getItemAtPosition(spinner.getSelectedItemPosition()).toString();
    activity.this$0.new FetchTaxDetailsTask().execute(new String[] { activity.this$0.selectedCheckpost });
    ((Button)activity.this$0.findViewById(R.id.taxdetail)).setEnabled(true);
  }
  
  @Override
  public final void onNothingSelected(AdapterView<?> paramAdapterView) {}
}
