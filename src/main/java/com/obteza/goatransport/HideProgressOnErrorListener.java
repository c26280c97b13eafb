/*
 * Hides the progress bar of task.activity when a Volley request fails, without logging the error
 * or telling the user.
 */
package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HideProgressOnErrorListener
  implements Response.ErrorListener
{
  public final knowp.LookupTask task;

  public HideProgressOnErrorListener(knowp.LookupTask task)
  {
    this.task = task;
  }

  @Override
  public final void onErrorResponse(VolleyError error)
  {
    task.activity.progressBar.setVisibility(View.GONE);
  }
}
