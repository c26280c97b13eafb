/*
 * Applies the reply to a new-password check on task.activity. Only Status S with Matched "false"
 * keeps the typed password and shows resetButton. Every other reply clears newPasswordField, hides
 * resetButton, shows a toast and marks the field with an error. A null reply or a parse error only
 * hides the progress bar, with a toast or a log entry.
 */
package com.obteza.goatransport;

import android.view.View;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public final class PasswordResetResponseListener
  implements Response.Listener<JSONObject>
{
  public final resetpassword.SetNewPasswordTask task;

  public PasswordResetResponseListener(resetpassword.SetNewPasswordTask task)
  {
    this.task = task;
  }

  @Override
  public final void onResponse(JSONObject response)
  {
    try
    {
      if (response != null)
      {
        task.activity.progressBar.setVisibility(View.GONE);
        // All three keys are read before branching, so a reply missing Matched ends in the catch
        // block even when Status is not S.
        String status = response.getString("Status");
        String message = response.getString("ResponseMessage");
        String matched = response.getString("Matched");
        if (status.equals("S"))
        {
          if (matched.equals("false")) {
            task.activity.resetButton.setVisibility(View.VISIBLE);
            return;
          }
          task.activity.progressBar.setVisibility(View.GONE);
          task.activity.newPasswordField.getText().clear();
          task.activity.resetButton.setVisibility(View.GONE);
          Toast.makeText(task.activity.getApplicationContext(), "New Pasword cannot be same as current password or previous password!", Toast.LENGTH_LONG).show();
        }
        else
        {
          task.activity.progressBar.setVisibility(View.GONE);
          task.activity.newPasswordField.getText().clear();
          task.activity.resetButton.setVisibility(View.GONE);
          Toast.makeText(task.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
        // This line runs after both the matched path and the failed-status path, because only the
        // Matched "false" case returns early.
        task.activity.newPasswordField.setError("Enter different Password");
      }
      else
      {
        task.activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
      }
    }
    catch (Exception e)
    {
      task.activity.progressBar.setVisibility(View.GONE);
      Log.d("My App", e.toString());
    }
  }
}
