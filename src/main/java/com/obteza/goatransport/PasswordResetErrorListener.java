package com.obteza.goatransport;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PasswordResetErrorListener
  implements Response.ErrorListener
{
  public final resetpassword.ResetPasswordTask activity;

  public PasswordResetErrorListener(resetpassword.ResetPasswordTask paramTask)
  {
    activity = paramTask;
  }

  @Override
  public final void onErrorResponse(VolleyError paramVolleyError)
  {
    activity.this$0.progressBar.setVisibility(8);
    Log.d("My App", paramVolleyError.toString());
  }
}
