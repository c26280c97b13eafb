package com.obteza.goatransport;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PermitTypesResponseListener
  implements Response.Listener
{
  public final FinalPassengerTax.LoadPermitTypesTask activity;

  public PermitTypesResponseListener(FinalPassengerTax.LoadPermitTypesTask paramTask)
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
        if (!response.getString("Status").equals("S"))
        {
          String message = response.getString("ResponseMessage");
          Toast.makeText(activity.this$0.getApplicationContext(), message, 1).show();
        }
        else
        {
          JSONArray permitTypes = response.getJSONArray("PermitTypes");
          activity.this$0.spinnerItems.clear();
          if (permitTypes != null)
          {
            for (int i = 0; i < permitTypes.length(); i++)
            {
              JSONObject permitType = permitTypes.getJSONObject(i);
              String mode = permitType.getString("txn_name_en");
              activity.this$0.spinnerItems.add(mode);
            }
            activity.this$0.permitModeSpinner.setAdapter(new ArrayAdapter(activity.this$0.getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, activity.this$0.spinnerItems));
          }
          else
          {
            Toast.makeText(activity.this$0.getApplicationContext(), "Server is not responding. Please try after some time", 1).show();
          }
        }
      }
      else
      {
        Toast.makeText(activity.this$0.getApplicationContext(), "Server is not responding. Please try after some time", 1).show();
      }
    }
    catch (Exception localException)
    {
      Log.d("My App", localException.toString());
    }
  }
}
