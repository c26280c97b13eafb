package com.obteza.goatransport;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CessUnitsResponseListener implements Response.Listener<JSONObject> {

    public final cess.CessGoodsTask task;

    public CessUnitsResponseListener(cess.CessGoodsTask task) {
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
                    Toast.makeText(task.outer.getApplicationContext(), ResponseMessage, Toast.LENGTH_LONG).show();
                }
                else
                {
                    JSONArray postsArray = response.getJSONArray("CessUnits");
                    if(postsArray != null)
                    {
                        if (cess.unitId != null)
                        {
                            for (int idx = 0; idx < postsArray.length(); idx++)
                            {
                                JSONObject postsObject = postsArray.getJSONObject(idx);
                                if(postsObject.getString("Unit_Id").equals(cess.unitId))
                                {
                                    String SelectedUnit = postsObject.getString("Unit");
                                    task.outer.unitItems.clear();
                                    task.outer.unitItems.add(SelectedUnit);
                                }
                            }
                        }
                        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(task.outer, android.R.layout.simple_spinner_dropdown_item, task.outer.unitItems);
                        task.outer.unitSpinner.setAdapter(typeAdapter);
                    }
                    else
                    {
                        Toast.makeText(task.outer.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }
                }
            }else
            {
                Toast.makeText(task.outer.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception ex)
        {
            // error while parsing response json object
            Log.d("My App", ex.toString());
        }
    }
}
