/*
 * Handles the reply to a checkpost lookup. It finds the entry whose English office name equals
 * cess.checkpostName and stores three codes on the task's activity: the full office code, a
 * checkpost code and an office id. A status other than "S", or no reply at all, is shown to the
 * user as a toast. A missing key or other parse failure is only logged.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.Response;

public final class CessCheckpostResponseListener implements Response.Listener<JSONObject> {
    public final cess.CessCheckpostCodeTask task;

    public CessCheckpostResponseListener(cess.CessCheckpostCodeTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject checkpostDetail) {
        try{
            if(checkpostDetail != null) {
                String Status = checkpostDetail.getString("Status");
                if(Status.equals("S")){
                    JSONArray checkposts = checkpostDetail.getJSONArray("Checkposts");
                    if(checkposts != null){
                        for(int i = 0;i<checkposts.length();i++){
                            JSONObject checkpost = checkposts.getJSONObject(i);
                            String name = checkpost.getString("ofc_name_en");
                            // Every entry is compared with no break, so if several share the name
                            // the last one wins. With no match, the activity's codes keep whatever
                            // they already held.
                            if(cess.checkpostName.equals(name)){
                                task.activity.officeCode = checkpost.getString("ofc_code");
                                // Keep the last five characters of the office code, then its first two
                                if(task.activity.officeCode.length() > 5){
                                    // Example: an office code of "ABCDEFG" gives checkpost code
                                    // "CDEFG" and office id "CD". A code of five characters or
                                    // fewer is kept whole.
                                    task.activity.checkpostCode = task.activity.officeCode.substring(task.activity.officeCode.length() - 5);
                                } else {
                                    task.activity.checkpostCode = task.activity.officeCode;
                                }
                                if(task.activity.checkpostCode.length() > 2){
                                    task.activity.officeId = task.activity.checkpostCode.substring(0,2);
                                } else {
                                    task.activity.officeId = task.activity.checkpostCode;
                                }
                            }
                        }
                        // Returns whether or not a match was found, so the user sees no message
                        // when the name is absent from the list.
                        return;
                    } else {
                        Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time",Toast.LENGTH_LONG).show();
                    }
                    return;
                } else {
                    String msg = checkpostDetail.getString("ResponseMessage");
                    Toast.makeText(task.activity.getApplicationContext(),msg,Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time",Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            Log.d("My App", e.toString());
        }
    }
}
