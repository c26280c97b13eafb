package com.obteza.goatransport;

import android.view.View;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public final class PasswordResetResponseListener
  implements Response.Listener<JSONObject>
{
  public final resetpassword.SetNewPasswordTask activity;

  public PasswordResetResponseListener(resetpassword.SetNewPasswordTask paramTask)
  {
    activity = paramTask;
  }

  @Override
  public final void onResponse(JSONObject response)
  {
    try
    {
      if (response != null)
      {
        activity.outer.progressBar.setVisibility(View.GONE);
        String status = response.getString("Status");
        String message = response.getString("ResponseMessage");
        String matched = response.getString("Matched");
        if (status.equals("S"))
        {
          if (matched.equals("false")) {
            activity.outer.resetButton.setVisibility(View.VISIBLE);
            return;
          }
          activity.outer.progressBar.setVisibility(View.GONE);
          activity.outer.newPasswordField.getText().clear();
          activity.outer.resetButton.setVisibility(View.GONE);
          Toast.makeText(activity.outer.getApplicationContext(), "New Pasword cannot be same as current password or previous password!", Toast.LENGTH_LONG).show();
        }
        else
        {
          activity.outer.progressBar.setVisibility(View.GONE);
          activity.outer.newPasswordField.getText().clear();
          activity.outer.resetButton.setVisibility(View.GONE);
          Toast.makeText(activity.outer.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
        activity.outer.newPasswordField.setError("Enter different Password");
      }
      else
      {
        activity.outer.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity.outer.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
      }
    }
    catch (Exception localException)
    {
      activity.outer.progressBar.setVisibility(View.GONE);
      Log.d("My App", localException.toString());
    }
  }
}
