/*
 * Looks up the rto_code of one named office in a JSON list of offices and writes it to
 * task.activity.rtoCode. The name to match is fixed when the listener is built. A Status other
 * than S shows the server's ResponseMessage, a null reply shows a fixed retry toast, and any parse
 * error is only logged.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CsOfficeResponseListener
  implements Response.Listener<JSONObject>
{
  public final countersignature.FetchRtoCodeTask task;
  public final String csOfficeName;

  public CsOfficeResponseListener(countersignature.FetchRtoCodeTask task, String csOfficeName)
  {
    this.task = task;
    this.csOfficeName = csOfficeName;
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
          JSONArray offices = response.getJSONArray("CSOffices");
          if (offices != null)
          {
            for (int i = 0; i < offices.length(); i++)
            {
              JSONObject office = offices.getJSONObject(i);
              String name = office.getString("ofc_name_en");
              // The match is exact and case-sensitive. The loop does not stop at the first hit, so
              // with duplicate names the last match wins, and with no match rtoCode keeps its
              // earlier value.
              if (csOfficeName.equals(name)) {
                task.activity.rtoCode = office.getString("rto_code");
              }
            }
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
