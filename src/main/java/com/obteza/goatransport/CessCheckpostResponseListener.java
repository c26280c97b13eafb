package com.obteza.goatransport;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.Response;

public final class CessCheckpostResponseListener implements Response.Listener<JSONObject> {
    public final cess.CessUnitsTask owner;

    public CessCheckpostResponseListener(cess.CessUnitsTask owner) {
        this.owner = owner;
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
                            if(cess.checkpostName.equals(name)){
                                owner.owner.officeCode = checkpost.getString("ofc_code");
                                // Keep the last five characters of the office code, then its first two
                                if(owner.owner.officeCode.length() > 5){
                                    owner.owner.checkpostCode = owner.owner.officeCode.substring(owner.owner.officeCode.length() - 5);
                                } else {
                                    owner.owner.checkpostCode = owner.owner.officeCode;
                                }
                                if(owner.owner.checkpostCode.length() > 2){
                                    owner.owner.officeId = owner.owner.checkpostCode.substring(0,2);
                                } else {
                                    owner.owner.officeId = owner.owner.checkpostCode;
                                }
                            }
                        }
                        return;
                    } else {
                        Toast.makeText(owner.owner.getApplicationContext(), "Server is not responding. Please try after some time",Toast.LENGTH_LONG).show();
                    }
                    return;
                } else {
                    String msg = checkpostDetail.getString("ResponseMessage");
                    Toast.makeText(owner.owner.getApplicationContext(),msg,Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(owner.owner.getApplicationContext(), "Server is not responding. Please try after some time",Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            Log.d("My App", e.toString());
        }
    }
}
