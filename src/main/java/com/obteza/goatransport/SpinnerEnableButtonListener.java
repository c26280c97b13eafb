/*
 * Enables the getcstax button of task.activity as soon as any item of the spinner it is set on is
 * selected. Nothing here disables it again, so the button stays enabled when the selection is
 * cleared.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class SpinnerEnableButtonListener
  implements AdapterView.OnItemSelectedListener
{
  public final countersignature.FetchDropdownsTask task;

  public SpinnerEnableButtonListener(countersignature.FetchDropdownsTask task)
  {
    this.task = task;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    ((Button)task.activity.findViewById(R.id.getcstax)).setEnabled(true);
  }
  
  @Override
  public final void onNothingSelected(AdapterView<?> parent) {}
}
