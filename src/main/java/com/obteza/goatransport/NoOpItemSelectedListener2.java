package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemSelectedListener2
  implements AdapterView.OnItemSelectedListener
{
  @Override
  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {}
  
  @Override
  public final void onNothingSelected(AdapterView<?> paramAdapterView) {}
}
