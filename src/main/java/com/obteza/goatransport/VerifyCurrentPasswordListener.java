package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;
import com.android.volley.Response;

public final class VerifyCurrentPasswordListener implements Response.Listener<JSONObject> {
    public final resetpassword.VerifyCurrentPasswordTask resetScreen;

    public VerifyCurrentPasswordListener(resetpassword.VerifyCurrentPasswordTask verifyCurrentPasswordTask) {
        this.resetScreen = verifyCurrentPasswordTask;
    }

    @Override
    public void onResponse(JSONObject response) {
        Toast toast;
        try {
            if(response!= null) {

                resetScreen.resetpassword.progressBar.setVisibility(View.GONE);
                String status = response.getString("Status");
                String reason = response.getString("ResponseMessage");
                String matchStatus = response.getString("Matched");

                if (status.equals("S")) {
                    if (matchStatus.equals("true")) {
                        resetScreen.resetpassword.resetButton.setVisibility(View.VISIBLE);
                    } else {
                        resetScreen.resetpassword.progressBar.setVisibility(View.GONE);
                        resetScreen.resetpassword.currentPasswordField.getText().clear();
                        resetScreen.resetpassword.resetButton.setVisibility(View.GONE);
                        resetScreen.resetpassword.currentPasswordField.setError("Wrong Password");
                        toast = Toast.makeText(resetScreen.resetpassword.getApplicationContext(), "Entered Password is Wrong!", Toast.LENGTH_LONG);
                        toast.show();
                    }

                } else {
                    resetScreen.resetpassword.progressBar.setVisibility(View.GONE);
                    resetScreen.resetpassword.currentPasswordField.getText().clear();
                    resetScreen.resetpassword.currentPasswordField.setError("Wrong Password");
                    resetScreen.resetpassword.resetButton.setVisibility(View.GONE);
                    toast = Toast.makeText(resetScreen.resetpassword.getApplicationContext(), "You entered a wrong Password", Toast.LENGTH_LONG);
                    toast.show();
                }
            } else {
                resetScreen.resetpassword.progressBar.setVisibility(View.GONE);
                toast = Toast.makeText(resetScreen.resetpassword.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (Exception e) {
            resetScreen.resetpassword.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }
}
