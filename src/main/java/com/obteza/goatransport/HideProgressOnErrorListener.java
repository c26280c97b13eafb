package com.obteza.goatransport;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HideProgressOnErrorListener
  implements Response.ErrorListener
{
  public final knowp.FetchDetailsTask activity;

  public HideProgressOnErrorListener(knowp.FetchDetailsTask paramTask)
  {
    activity = paramTask;
  }

  @Override
  public final void onErrorResponse(VolleyError paramVolleyError)
  {
    activity.this$0.progressBar.setVisibility(8);
  }
}
