package com.obteza.goatransport;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CessRatesResponseListener
  implements Response.Listener
{
  public final cess.LoadCessDataTask activity;

  public CessRatesResponseListener(cess.LoadCessDataTask paramTask)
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
          activity.this$0.progressBar.setVisibility(8);
        }
        else
        {
          activity.this$0.progressBar.setVisibility(8);
          JSONArray checkposts = response.getJSONArray("Checkposts");
          if (checkposts != null)
          {
            for (int i = 0; i < checkposts.length(); i++)
            {
              JSONObject checkpost = checkposts.getJSONObject(i);
              String name = checkpost.getString("ofc_name_en");
              activity.this$0.cpItems.add(name);
            }
            activity.this$0.cpSpinner.setAdapter(new ArrayAdapter(activity.this$0, android.R.layout.simple_spinner_dropdown_item, activity.this$0.cpItems));
          }
          else
          {
            Toast.makeText(activity.this$0.getApplicationContext(), "Server is not responding. Please try after some time", 1).show();
          }
          JSONArray cessRates = response.getJSONArray("CessRates");
          if (cessRates != null)
          {
            for (int j = 0; j < cessRates.length(); j++)
            {
              JSONObject rate = cessRates.getJSONObject(j);
              String material = rate.getString("Material");
              String materialId = rate.getString("Material_Id");
              activity.this$0.goodTypeItems.add(material + " " + materialId);
            }
            activity.this$0.goodTypeSpinner.setAdapter(new ArrayAdapter(activity.this$0, android.R.layout.simple_spinner_dropdown_item, activity.this$0.goodTypeItems));
          }
          else
          {
            activity.this$0.progressBar.setVisibility(8);
            Toast.makeText(activity.this$0.getApplicationContext(), "Server is not responding. Please try after some time", 1).show();
          }
        }
      }
      else
      {
        activity.this$0.progressBar.setVisibility(8);
        Toast.makeText(activity.this$0.getApplicationContext(), "Server is not responding. Please try after some time", 1).show();
      }
    }
    catch (Exception localException)
    {
      Log.d("My App", localException.toString());
    }
  }
}
