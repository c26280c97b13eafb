package com.obteza.goatransport;

import android.util.Log;
import android.view.View;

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
    activity.outer.progressBar.setVisibility(View.GONE);
    Log.d("My App", paramVolleyError.toString());
  }
}
