package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CessRatesResponseListener
  implements Response.Listener<JSONObject>
{
  public final cess.CessDropsTask activity;

  public CessRatesResponseListener(cess.CessDropsTask paramTask)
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
        if (!response.getString("Status").equals("S"))
        {
          String message = response.getString("ResponseMessage");
          Toast.makeText(activity.cess.getApplicationContext(), message, Toast.LENGTH_LONG).show();
          activity.cess.progressBar.setVisibility(View.GONE);
        }
        else
        {
          activity.cess.progressBar.setVisibility(View.GONE);
          JSONArray checkposts = response.getJSONArray("Checkposts");
          if (checkposts != null)
          {
            for (int i = 0; i < checkposts.length(); i++)
            {
              JSONObject checkpost = checkposts.getJSONObject(i);
              String name = checkpost.getString("ofc_name_en");
              activity.cess.cpItems.add(name);
            }
            activity.cess.cpSpinner.setAdapter(new ArrayAdapter(activity.cess, android.R.layout.simple_spinner_dropdown_item, activity.cess.cpItems));
          }
          else
          {
            Toast.makeText(activity.cess.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
          }
          JSONArray cessRates = response.getJSONArray("CessRates");
          if (cessRates != null)
          {
            for (int j = 0; j < cessRates.length(); j++)
            {
              JSONObject rate = cessRates.getJSONObject(j);
              String material = rate.getString("Material");
              String materialId = rate.getString("Material_Id");
              activity.cess.goodTypeItems.add(material + " " + materialId);
            }
            activity.cess.goodTypeSpinner.setAdapter(new ArrayAdapter(activity.cess, android.R.layout.simple_spinner_dropdown_item, activity.cess.goodTypeItems));
          }
          else
          {
            activity.cess.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity.cess.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
          }
        }
      }
      else
      {
        activity.cess.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity.cess.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
      }
    }
    catch (Exception localException)
    {
      Log.d("My App", localException.toString());
    }
  }
}
