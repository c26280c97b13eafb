package com.obteza.goatransport;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public final class PasswordResetResponseListener
  implements Response.Listener
{
  public final resetpassword.ResetPasswordTask activity;

  public PasswordResetResponseListener(resetpassword.ResetPasswordTask paramTask)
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
        activity.this$0.progressBar.setVisibility(8);
        String status = response.getString("Status");
        String message = response.getString("ResponseMessage");
        String matched = response.getString("Matched");
        if (status.equals("S"))
        {
          if (matched.equals("false")) {
            activity.this$0.resetButton.setVisibility(0);
            return;
          }
          activity.this$0.progressBar.setVisibility(8);
          activity.this$0.newPasswordField.getText().clear();
          activity.this$0.resetButton.setVisibility(8);
          Toast.makeText(activity.this$0.getApplicationContext(), "New Pasword cannot be same as current password or previous password!", 1).show();
        }
        else
        {
          activity.this$0.progressBar.setVisibility(8);
          activity.this$0.newPasswordField.getText().clear();
          activity.this$0.resetButton.setVisibility(8);
          Toast.makeText(activity.this$0.getApplicationContext(), message, 1).show();
        }
        activity.this$0.newPasswordField.setError("Enter different Password");
      }
      else
      {
        activity.this$0.progressBar.setVisibility(8);
        Toast.makeText(activity.this$0.getApplicationContext(), "Server is not responding. Please try after some time", 1).show();
      }
    }
    catch (Exception localException)
    {
      activity.this$0.progressBar.setVisibility(8);
      Log.d("My App", localException.toString());
    }
  }
}
