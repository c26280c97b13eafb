/*
 * Turns a JSON reply into the two dropdowns of task.activity: checkpost names go into cpItems and
 * cpSpinner, and material labels go into goodTypeItems and goodTypeSpinner. A reply whose Status
 * is anything but S only shows its ResponseMessage in a toast, and a null reply shows a fixed
 * retry message. The listener works on lists and spinners held by the activity reached through
 * task, so those must exist before a reply arrives. Any parse error is logged and ends processing.
 */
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
  public final cess.CessDropsTask task;

  public CessRatesResponseListener(cess.CessDropsTask dropsTask)
  {
    task = dropsTask;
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
          Toast.makeText(task.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
          task.activity.progressBar.setVisibility(View.GONE);
        }
        else
        {
          // The progress bar is hidden before parsing starts, so it is already gone if a later key
          // is missing and the catch block runs.
          task.activity.progressBar.setVisibility(View.GONE);
          // Checkposts is parsed first; if it throws, the catch block runs and goodTypeItems is
          // left unfilled.
          JSONArray checkposts = response.getJSONArray("Checkposts");
          if (checkposts != null)
          {
            for (int i = 0; i < checkposts.length(); i++)
            {
              JSONObject checkpost = checkposts.getJSONObject(i);
              String name = checkpost.getString("ofc_name_en");
              // Names are appended to whatever cpItems already holds; the list is not cleared
              // here.
              task.activity.cpItems.add(name);
            }
            task.activity.cpSpinner.setAdapter(new ArrayAdapter(task.activity, android.R.layout.simple_spinner_dropdown_item, task.activity.cpItems));
          }
          else
          {
            Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
          }
          JSONArray cessRates = response.getJSONArray("CessRates");
          if (cessRates != null)
          {
            for (int j = 0; j < cessRates.length(); j++)
            {
              JSONObject rate = cessRates.getJSONObject(j);
              String material = rate.getString("Material");
              String materialId = rate.getString("Material_Id");
              // Each label joins material and id with a space, so Material "Sand" with Material_Id
              // "12" becomes "Sand 12".
              task.activity.goodTypeItems.add(material + " " + materialId);
            }
            task.activity.goodTypeSpinner.setAdapter(new ArrayAdapter(task.activity, android.R.layout.simple_spinner_dropdown_item, task.activity.goodTypeItems));
          }
          else
          {
            task.activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
          }
        }
      }
      else
      {
        task.activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
      }
    }
    catch (Exception e)
    {
      Log.d("My App", e.toString());
    }
  }
}
