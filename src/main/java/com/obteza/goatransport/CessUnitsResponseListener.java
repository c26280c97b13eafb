/*
 * Handles the server's reply to a cess units request and fills the activity's unit spinner from
 * it. The listener reaches the screen only through the held task: it writes into
 * task.activity.unitItems and then binds that list to task.activity.unitSpinner. A Status other
 * than "S" shows the server's ResponseMessage instead. A null reply shows a generic retry toast.
 * Any JSON error ends in the catch, which only logs it and leaves the spinner untouched.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CessUnitsResponseListener implements Response.Listener<JSONObject> {

    public final cess.CessUnitsTask task;

    public CessUnitsResponseListener(cess.CessUnitsTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try{
            String Status = "";
            String ResponseMessage = "";

            if (response != null ) {
                Status = response.getString("Status");

                if(!Status.equals("S"))
                {
                    ResponseMessage = response.getString("ResponseMessage");
                    Toast.makeText(task.activity.getApplicationContext(), ResponseMessage, Toast.LENGTH_LONG).show();
                }
                else
                {
                    // getJSONArray throws when CessUnits is absent, so that case reaches the catch
                    // and is logged rather than shown as a toast.
                    JSONArray units = response.getJSONArray("CessUnits");
                    if(units != null)
                    {
                        // With a null cess.unitId the spinner shows whatever unitItems already
                        // held, with no filtering.
                        if (cess.unitId != null)
                        {
                            for (int idx = 0; idx < units.length(); idx++)
                            {
                                JSONObject unit = units.getJSONObject(idx);
                                // Each match clears the list before adding its unit, so duplicate
                                // Unit_Id entries leave only the last match. No match leaves the
                                // list as it was.
                                if(unit.getString("Unit_Id").equals(cess.unitId))
                                {
                                    String selectedUnit = unit.getString("Unit");
                                    task.activity.unitItems.clear();
                                    task.activity.unitItems.add(selectedUnit);
                                }
                            }
                        }
                        // A new adapter is built over the same list on every successful reply, so
                        // the spinner reflects the list at this moment.
                        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(task.activity, android.R.layout.simple_spinner_dropdown_item, task.activity.unitItems);
                        task.activity.unitSpinner.setAdapter(typeAdapter);
                    }
                    else
                    {
                        Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }
                }
            }else
            {
                Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception ex)
        {
            // error while parsing response json object
            Log.d("My App", ex.toString());
        }
    }
}
