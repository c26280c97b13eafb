package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONObject;
import com.android.volley.Response;

public final class UpdateResponseListener implements Response.Listener<JSONObject> {
    public final update.SubmitProfileTask owner;

    public UpdateResponseListener(update.SubmitProfileTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(JSONObject registerObjectSuccess) {
        try {
            if (registerObjectSuccess != null) {
                String $idoption = registerObjectSuccess.getString("$id");
                String Status = registerObjectSuccess.getString("Status");
                Integer ReturnId = registerObjectSuccess.getInt("ReturnId");
                String ResponseMessage = registerObjectSuccess.getString("ResponseMessage");
                if (Status.equals("S")) {
                    switch (ReturnId) {
                        case 1:
                            owner.owner.progressBar.setVisibility(View.GONE);
                            SweetAlertDialog successDialog = new SweetAlertDialog(owner.owner, SweetAlertDialog.SUCCESS_TYPE);
                            successDialog = successDialog.setTitleText("Updated Successfully");
                            successDialog = successDialog.setContentText(ResponseMessage);
                            successDialog = successDialog.setConfirmText("Home");
                            successDialog = successDialog.setConfirmClickListener(new UpdateHomeClickListener(this));
                            successDialog.show();
                            break;
                        case 0:
                            owner.owner.progressBar.setVisibility(View.GONE);
                            SweetAlertDialog failureDialog0 = new SweetAlertDialog(owner.owner, SweetAlertDialog.ERROR_TYPE);
                            failureDialog0 = failureDialog0.setTitleText("Update Failed!");
                            failureDialog0 = failureDialog0.setContentText(ResponseMessage);
                            failureDialog0 = failureDialog0.setConfirmText("Retry");
                            failureDialog0 = failureDialog0.setConfirmClickListener(null);
                            failureDialog0.show();
                            break;
                    }
                } else {
                    owner.owner.progressBar.setVisibility(View.GONE);
                    SweetAlertDialog failureDialog = new SweetAlertDialog(owner.owner, SweetAlertDialog.ERROR_TYPE);
                    failureDialog = failureDialog.setTitleText("Update Failed!");
                    failureDialog = failureDialog.setContentText(ResponseMessage);
                    failureDialog = failureDialog.setConfirmText("Retry");
                    failureDialog = failureDialog.setConfirmClickListener(null);
                    failureDialog.show();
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
