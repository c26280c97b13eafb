package com.obteza.goatransport;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PasswordResetErrorListener
  implements Response.ErrorListener
{
  public final resetpassword.SetNewPasswordTask activity;

  public PasswordResetErrorListener(resetpassword.SetNewPasswordTask paramTask)
  {
    activity = paramTask;
  }

  @Override
  public final void onErrorResponse(VolleyError paramVolleyError)
  {
    activity.outer.progressBar.setVisibility(8);
    Log.d("My App", paramVolleyError.toString());
  }
}
