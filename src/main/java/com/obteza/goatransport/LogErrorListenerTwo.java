package com.obteza.goatransport;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LogErrorListenerTwo
  implements Response.ErrorListener
{
  @Override
  public final void onErrorResponse(VolleyError paramVolleyError)
  {
    Log.d("My App", paramVolleyError.toString());
  }
}
