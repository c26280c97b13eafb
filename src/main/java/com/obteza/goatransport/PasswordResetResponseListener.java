package com.obteza.goatransport;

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
  public final void onResponse(JSONObject paramObject)
  {
    JSONObject response = (JSONObject)paramObject;
    try
    {
      if (response != null)
      {
        activity.outer.progressBar.setVisibility(8);
        String status = response.getString("Status");
        String message = response.getString("ResponseMessage");
        String matched = response.getString("Matched");
        if (status.equals("S"))
        {
          if (matched.equals("false")) {
            activity.outer.resetButton.setVisibility(0);
            return;
          }
          activity.outer.progressBar.setVisibility(8);
          activity.outer.newPasswordField.getText().clear();
          activity.outer.resetButton.setVisibility(8);
          Toast.makeText(activity.outer.getApplicationContext(), "New Pasword cannot be same as current password or previous password!", 1).show();
        }
        else
        {
          activity.outer.progressBar.setVisibility(8);
          activity.outer.newPasswordField.getText().clear();
          activity.outer.resetButton.setVisibility(8);
          Toast.makeText(activity.outer.getApplicationContext(), message, 1).show();
        }
        activity.outer.newPasswordField.setError("Enter different Password");
      }
      else
      {
        activity.outer.progressBar.setVisibility(8);
        Toast.makeText(activity.outer.getApplicationContext(), "Server is not responding. Please try after some time", 1).show();
      }
    }
    catch (Exception localException)
    {
      activity.outer.progressBar.setVisibility(8);
      Log.d("My App", localException.toString());
    }
  }
}
