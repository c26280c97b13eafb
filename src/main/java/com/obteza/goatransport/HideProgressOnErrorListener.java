package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HideProgressOnErrorListener
  implements Response.ErrorListener
{
  public final knowp.LookupTask activity;

  public HideProgressOnErrorListener(knowp.LookupTask task)
  {
    activity = task;
  }

  @Override
  public final void onErrorResponse(VolleyError error)
  {
    activity.licenseLookup.progressBar.setVisibility(View.GONE);
  }
}
