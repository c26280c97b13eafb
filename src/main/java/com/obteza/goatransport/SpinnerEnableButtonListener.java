package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class SpinnerEnableButtonListener
  implements AdapterView.OnItemSelectedListener
{
  public final countersignature.FetchDropdownsTask activity;

  public SpinnerEnableButtonListener(countersignature.FetchDropdownsTask paramTask)
  {
    activity = paramTask;
  }

  @Override
  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ((Button)activity.outer.findViewById(R.id.getcstax)).setEnabled(true);
  }
  
  @Override
  public final void onNothingSelected(AdapterView<?> paramAdapterView) {}
}
