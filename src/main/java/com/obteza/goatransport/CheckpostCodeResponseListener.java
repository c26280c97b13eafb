/*
 * Handles a checkpost list reply by storing, on the task's activity, the office code of the entry
 * whose English name matches the name given at construction. Unlike the cess handler, it derives
 * no checkpost code or office id. A failed status or empty reply becomes a toast, and parse errors
 * are only logged.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.Response;

public final class CheckpostCodeResponseListener implements Response.Listener<JSONObject> {
    public final checkpost.CheckpostCodeLoadTask task;
    public final String checkpostName;

    public CheckpostCodeResponseListener(checkpost.CheckpostCodeLoadTask task, String checkpostName) {
        this.task = task;
        this.checkpostName = checkpostName;
    }

    @Override
    public final void onResponse(JSONObject checkpostDetail) {
        try {
            if(checkpostDetail != null) {
                String Status = checkpostDetail.getString("Status");
                if (Status.equals("S")) {
                    JSONArray checkposts = checkpostDetail.getJSONArray("Checkposts");
                    if (checkposts != null) {
                        for (int i = 0; i < checkposts.length(); i++) {
                            JSONObject checkpost = checkposts.getJSONObject(i);
                            String name = checkpost.getString("ofc_name_en");
                            // Exact, case-sensitive match with no break: duplicates leave the last
                            // match's code, and no match leaves officeCode unchanged.
                            if (checkpostName.equals(name)) {
                                task.activity.officeCode = checkpost.getString("ofc_code");
                            }
                        }
                        // Leaves quietly after the scan, so a name that is not in the list gives
                        // the user no message.
                        return;
                    } else {
                        Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time",Toast.LENGTH_LONG).show();
                    }
                } else {
                    String msg = checkpostDetail.getString("ResponseMessage");
                    Toast.makeText(task.activity.getApplicationContext(), msg,Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(task.activity.getApplicationContext(), "Server is not responding. Please try after some time",Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            // A missing key such as Status or ofc_code lands here, after any earlier matching
            // entries have already written officeCode.
            Log.d("My App", e.toString());
        }
    }
}
