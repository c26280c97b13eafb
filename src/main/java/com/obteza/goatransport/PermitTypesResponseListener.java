/*
 * Fills the permit type dropdown of task.activity from a JSON reply. Each txn_name_en in
 * PermitTypes becomes one entry of permitTypeItems, which then backs a new adapter on
 * permitTypeSpinner. A Status other than S shows the server's ResponseMessage, a null reply shows
 * a fixed retry toast, and a parse error is only logged.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PermitTypesResponseListener
  implements Response.Listener<JSONObject>
{
  public final FinalPassengerTax.FetchPermitTypesTask task;

  public PermitTypesResponseListener(FinalPassengerTax.FetchPermitTypesTask task)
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
        if (!response.getString("Status").equals("S"))
        {
          String message = response.getString("ResponseMessage");
          Toast.makeText(task.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
        else
        {
          JSONArray permitTypes = response.getJSONArray("PermitTypes");
          // Clearing before adding means a repeated reply replaces the entries instead of adding
          // to them. The clear runs after the array is fetched, so a missing key leaves the old
          // entries in place.
          task.activity.permitTypeItems.clear();
          if (permitTypes != null)
          {
            for (int i = 0; i < permitTypes.length(); i++)
            {
              JSONObject permitType = permitTypes.getJSONObject(i);
              String permitTypeName = permitType.getString("txn_name_en");
              task.activity.permitTypeItems.add(permitTypeName);
            }
            task.activity.permitTypeSpinner.setAdapter(new ArrayAdapter(task.activity.getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, task.activity.permitTypeItems));
          }
          else
          {
            Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
          }
        }
      }
      else
      {
        Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
      }
    }
    catch (Exception e)
    {
      Log.d("My App", e.toString());
    }
  }
}
