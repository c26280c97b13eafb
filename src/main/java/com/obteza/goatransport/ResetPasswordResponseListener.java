package com.obteza.goatransport;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import org.json.JSONObject;

public final class ResetPasswordResponseListener implements Response.Listener<JSONObject> {
    public final resetpassword.UpdatePasswordTask owner;

    public ResetPasswordResponseListener(resetpassword.UpdatePasswordTask updatePasswordTask) {
        this.owner = updatePasswordTask;
    }

    @Override
    public final void onResponse(JSONObject obj) {
        Dialog spd;
        try {
            if (obj != null) {
                this.owner.outer.progressBar.setVisibility(View.GONE);
                String Status = obj.getString("Status");
                String ResponseMessage = obj.getString("ResponseMessage");
                Integer ReturnId = obj.getInt("ReturnId");
                if (Status.equals("S")) {
                    if (ReturnId.intValue() >= 1) {
                        spd = new SweetAlertDialog(this.owner.outer, SweetAlertDialog.SUCCESS_TYPE).setTitleText("Password Updated Successfully").setContentText(ResponseMessage).setConfirmText("Home").setConfirmClickListener(new HomeClickListener(this));
                        spd.show();
                    } else if (ReturnId.intValue() == 0) {
                        this.owner.outer.progressBar.setVisibility(View.GONE);
                        spd = new SweetAlertDialog(this.owner.outer, SweetAlertDialog.ERROR_TYPE).setTitleText("Update Failed!").setContentText(ResponseMessage).setConfirmText("Retry").setConfirmClickListener(null);
                        spd.show();
                    }
                } else {
                    this.owner.outer.progressBar.setVisibility(View.GONE);
                    Toast.makeText(this.owner.outer.getApplicationContext(), ResponseMessage, Toast.LENGTH_LONG).show();
                }
            } else {
                this.owner.outer.progressBar.setVisibility(View.GONE);
                Toast.makeText(this.owner.outer.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            this.owner.outer.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }
}
