package com.obteza.goatransport;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HideProgressOnErrorListener
  implements Response.ErrorListener
{
  public final knowp.LookupTask activity;

  public HideProgressOnErrorListener(knowp.LookupTask paramTask)
  {
    activity = paramTask;
  }

  @Override
  public final void onErrorResponse(VolleyError paramVolleyError)
  {
    activity.licenseLookup.progressBar.setVisibility(View.GONE);
  }
}
