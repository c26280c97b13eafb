package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;
import com.android.volley.Response;

public final class EmailCheckResponseListener implements Response.Listener<JSONObject> {
    public final register.CheckEmailTask owner;

    public EmailCheckResponseListener(register.CheckEmailTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(JSONObject registerObjectEmail) {
        try {
            if (registerObjectEmail != null) {
                owner.owner.progressBar.setVisibility(View.GONE);
                String Status = registerObjectEmail.getString("Status");
                String $idoption = registerObjectEmail.getString("$id");
                Integer eMailCount = registerObjectEmail.getInt("eMailCount");
                String responseMessage = registerObjectEmail.getString("ResponseMessage");
                if (Status.equals("S")) {
                    if (eMailCount > 0) {
                        owner.owner.emailInput.setError("Enter new Email Address");
                        Toast.makeText(owner.owner.getApplicationContext(), "Email Address Already exists!", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    Toast.makeText(owner.owner.getApplicationContext(), responseMessage, Toast.LENGTH_LONG).show();
                }
            } else {
                owner.owner.progressBar.setVisibility(View.GONE);
                Toast.makeText(owner.owner.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            owner.owner.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }
}
