package com.obteza.goatransport;

import android.util.Log;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RegistrationDetailsListener implements Response.Listener<JSONObject> {

    public final knowp.LookupTask screen;
    public final String vehicleNumber;

    public RegistrationDetailsListener(knowp.LookupTask screen, String vehicleNumber){
        this.screen = screen;
        this.vehicleNumber = vehicleNumber;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            String status = response.getString("Status");
            String message = response.getString("ResponseMessage");

            if (!status.equals("S")) {
                screen.licenseLookup.progressBar.setVisibility(View.GONE);
                screen.licenseLookup.registeredLayout.setVisibility(View.GONE);
                screen.licenseLookup.permitLayout.setVisibility(View.GONE);
                screen.licenseLookup.licenseLayout.setVisibility(View.GONE);
                SweetAlertDialog errorDialog = new SweetAlertDialog(screen.licenseLookup, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error!")
                        .setContentText(message);
                errorDialog.setConfirmText("Retry")
                        .setConfirmClickListener(null)
                        .show();
            } else {
                screen.licenseLookup.progressBar.setVisibility(View.GONE);
                JSONObject regnDetailsObj = response.optJSONObject("RegnDetails");

                if (regnDetailsObj != null) {
                    JSONObject ownerDetailsObj = regnDetailsObj.getJSONObject("ownerDetails");
                    Integer apiStatus = regnDetailsObj.getInt("status");

                    if (ownerDetailsObj != null) {
                        String vehType = ownerDetailsObj.getString("vehTypeAsInt");
                        String regn_no = ownerDetailsObj.getString("regn_no");
                        String owner_name = ownerDetailsObj.getString("owner_name");
                        String vh_class_desc = ownerDetailsObj.getString("vh_class_desc");

                        if (apiStatus == 200 && Integer.parseInt(vehType)==1) {
                            screen.licenseLookup.registeredLayout.setVisibility(View.VISIBLE);
                            screen.licenseLookup.licenseRegView.setText(regn_no);
                            screen.licenseLookup.ownerView.setText(owner_name);
                            screen.licenseLookup.vehicleClassView.setText(vh_class_desc);
                        } else if(apiStatus==200 && Integer.parseInt(vehType)!=1) {
                            screen.licenseLookup.registeredLayout.setVisibility(View.GONE);
                            screen.licenseLookup.permitLayout.setVisibility(View.GONE);
                            screen.licenseLookup.licenseLayout.setVisibility(View.GONE);
                            SweetAlertDialog errorDialog = new SweetAlertDialog(screen.licenseLookup, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Error!")
                                    .setContentText(regn_no + " is a Private Vehicle");
                            errorDialog.setConfirmText("Retry")
                                    .setConfirmClickListener(null)
                                    .show();
                        }
                    }
                } else {
                    screen.licenseLookup.progressBar.setVisibility(View.GONE);
                    screen.licenseLookup.registeredLayout.setVisibility(View.GONE);
                    screen.licenseLookup.permitLayout.setVisibility(View.GONE);
                    screen.licenseLookup.licenseLayout.setVisibility(View.GONE);
                    SweetAlertDialog errorDialog = new SweetAlertDialog(screen.licenseLookup, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error!")
                            .setContentText("Details not found for vehicle number " + vehicleNumber);
                    errorDialog.setConfirmText("Retry")
                            .setConfirmClickListener(null)
                            .show();
                }
                String jsonarray = response.getString("LicencePermit");
                if (jsonarray.equals("[]")) {
                    screen.licenseLookup.progressBar.setVisibility(View.GONE);
                    screen.licenseLookup.permitLayout.setVisibility(View.GONE);
                    screen.licenseLookup.licenseLayout.setVisibility(View.GONE);
                    new SweetAlertDialog(screen.licenseLookup, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error!")
                            .setContentText("Permit Details not Found")
                            .setConfirmText("OK")
                            .setConfirmClickListener(null)
                            .show();
                } else {
                    JSONArray permitDetailsObj = response.getJSONArray("LicencePermit");
                    if (permitDetailsObj != null) {

                        for (int i = 0; i < permitDetailsObj.length(); i++) {
                            JSONObject permitObj = permitDetailsObj.getJSONObject(i);
                            String category = permitObj.getString("Category");
                            String licNo = permitObj.getString("PermitLicNo");
                            String ofcName = permitObj.getString("PmtLicIssuedOfc");
                            String licType = permitObj.getString("PmtLicType");
                            String licFrom = permitObj.getString("PmtLicFrom");
                            String licTo = permitObj.getString("PmtLicTo");
                            String licStatus = permitObj.getString("PmtLicStatus");
                            String licRemark = permitObj.getString("PmtLicRemarks");
                            if (category.equals("P")) {
                                screen.licenseLookup.permitLayout.setVisibility(View.VISIBLE);
                                screen.licenseLookup.permitNumberView.setText(licNo);
                                screen.licenseLookup.pibView.setText(ofcName);
                                screen.licenseLookup.permitCategoryView.setText(licType);
                                screen.licenseLookup.permitValidityView.setText(licFrom + " - " + licTo);
                                screen.licenseLookup.permitStatusView.setText(licStatus);
                                screen.licenseLookup.remarkView.setText(licRemark);
                                if (screen.licenseLookup.permitStatusView.getText().toString().equals("Expired")) {
                                    screen.licenseLookup.permitValidityView.setTextColor(screen.licenseLookup.getResources().getColor(R.color.red));
                                    screen.licenseLookup.permitStatusView.setTextColor(screen.licenseLookup.getResources().getColor(R.color.red));
                                    new SweetAlertDialog(screen.licenseLookup, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("Warning!")
                                            .setContentText(licNo + " of " + vehicleNumber + " expired on " + licTo)
                                            .setConfirmText("OK")
                                            .setConfirmClickListener(null)
                                            .show();
                                }
                            }
                            if (category.equals("R")) {
                                screen.licenseLookup.licenseLayout.setVisibility(View.VISIBLE);
                                screen.licenseLookup.licenseNoView.setText(licNo);
                                screen.licenseLookup.licenseIssuerView.setText(ofcName);
                                screen.licenseLookup.licenseCategoryView.setText(licType);
                                screen.licenseLookup.licenseValidityView.setText(licFrom + " - " + licTo);
                                screen.licenseLookup.licenseStatusView.setText(licStatus);
                                screen.licenseLookup.remarkLicenseView.setText(licRemark);
                            if (screen.licenseLookup.licenseStatusView.getText().toString().equals("Expired")) {
                                screen.licenseLookup.licenseValidityView.setTextColor(screen.licenseLookup.getResources().getColor(R.color.red));
                                screen.licenseLookup.licenseStatusView.setTextColor(screen.licenseLookup.getResources().getColor(R.color.red));
                                new SweetAlertDialog(screen.licenseLookup, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("Warning!")
                                        .setContentText(licNo + " of " + vehicleNumber + " expired on " + licTo)
                                        .setConfirmText("OK")
                                        .setConfirmClickListener(null)
                                        .show();
                            }
                            }
                        }
                    } else {
                        screen.licenseLookup.progressBar.setVisibility(View.GONE);
                        screen.licenseLookup.permitLayout.setVisibility(View.GONE);
                        screen.licenseLookup.licenseLayout.setVisibility(View.GONE);
                        new SweetAlertDialog(screen.licenseLookup, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Error!")
                                .setContentText("Permit Details not Found")
                                .setConfirmText("OK")
                                .setConfirmClickListener(null)
                                .show();
                    }
                }
            }
        } catch (Exception e) {
            screen.licenseLookup.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }
}
