/*
 * Finds the ownership code that matches a given ownership type in the server's owner code list and
 * stores it on the task's activity. A status other than S shows the server's ResponseMessage. A
 * null reply or a missing OwnerCodes array shows a fixed retry message instead.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OwnerCodeResponseListener implements Response.Listener<JSONObject> {
    public final checkpost.OwnerLoadTask task;
    public final String ownershipType;

    public OwnerCodeResponseListener(checkpost.OwnerLoadTask task, String ownershipType) {
        this.task = task;
        this.ownershipType = ownershipType;
    }

    @Override
    public void onResponse(JSONObject response) {

        try {


            if (response != null) {

                String status = response.getString("Status");
                if(status.equals("S")){

                    JSONArray ownerCodes = response.optJSONArray("OwnerCodes");
                    if(ownerCodes!=null){

                        // Every entry is checked with no early exit, so if several share the type
                        // the last one wins; if none match, ownershipCode keeps whatever value it
                        // already had.
                        for (int i=0; i<ownerCodes.length(); i++)
                        {
                            JSONObject result = ownerCodes.getJSONObject(i);
                            String owshipType = result.getString("owship_type");
                            // A null ownershipType throws here, and an entry lacking owship_type
                            // or code makes getString throw; either way the catch only logs, and
                            // later entries are not examined.
                            if (ownershipType.equals(owshipType)){
                                String code = result.getString("code");
                                task.activity.ownershipCode = code;
                            }
                        }

                    }else{
                        Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }
                }else{
                    // getString throws if ResponseMessage is missing, so a failed status without
                    // it shows nothing and is only logged.
                    String message = response.getString("ResponseMessage");

                    Toast.makeText(task.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }


            }else{
                Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.d("My App", e.toString());
        }

    }
}
