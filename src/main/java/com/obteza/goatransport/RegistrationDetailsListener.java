/*
 * Handles the JSON reply to a vehicle lookup by filling the activity's registration, permit and
 * licence panels or showing error dialogs. The task passed in supplies the activity whose views
 * are written, and the vehicle number is used only in messages. Any reply whose Status is not "S"
 * stops after one error dialog. Otherwise the reply is read in two independent stages: RegnDetails
 * decides the registration panel, then LicencePermit fills the permit and licence panels, so the
 * second stage runs whatever the first showed. A missing key or a bad number ends the handling in
 * the catch block, which hides the progress bar and logs the exception.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RegistrationDetailsListener implements Response.Listener<JSONObject> {

    /**
     * Supplies the activity whose views, resources and dialogs this listener uses.
     */
    public final knowp.LookupTask task;
    /**
     * Shown in the not-found and expiry messages; the registration panel takes regn_no from the
     * reply instead.
     */
    public final String vehicleNumber;

    public RegistrationDetailsListener(knowp.LookupTask task, String vehicleNumber){
        this.task = task;
        this.vehicleNumber = vehicleNumber;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Volley delivers onResponse on the main thread, so views are changed directly here.
        try {
            // getString throws when Status or ResponseMessage is absent, which jumps to the catch
            // block before any panel is hidden.
            String status = response.getString("Status");
            String message = response.getString("ResponseMessage");

            // Any status other than "S" hides all three panels and shows the server's
            // ResponseMessage; nothing else in the reply is read.
            if (!status.equals("S")) {
                task.activity.progressBar.setVisibility(View.GONE);
                task.activity.registeredLayout.setVisibility(View.GONE);
                task.activity.permitLayout.setVisibility(View.GONE);
                task.activity.licenseLayout.setVisibility(View.GONE);
                SweetAlertDialog errorDialog = new SweetAlertDialog(task.activity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error!")
                        .setContentText(message);
                errorDialog.setConfirmText("Retry")
                        .setConfirmClickListener(null)
                        .show();
            } else {
                task.activity.progressBar.setVisibility(View.GONE);
                // optJSONObject returns null for a missing or non-object RegnDetails, which
                // selects the not-found branch below instead of throwing.
                JSONObject regnDetailsObj = response.optJSONObject("RegnDetails");

                if (regnDetailsObj != null) {
                    // getJSONObject and getInt throw when ownerDetails or status is missing, which
                    // ends handling in the catch block.
                    JSONObject ownerDetailsObj = regnDetailsObj.getJSONObject("ownerDetails");
                    Integer apiStatus = regnDetailsObj.getInt("status");

                    if (ownerDetailsObj != null) {
                        String vehType = ownerDetailsObj.getString("vehTypeAsInt");
                        String regn_no = ownerDetailsObj.getString("regn_no");
                        String owner_name = ownerDetailsObj.getString("owner_name");
                        String vh_class_desc = ownerDetailsObj.getString("vh_class_desc");

                        // Example: status 200 with vehTypeAsInt "1" fills the registration panel;
                        // status 200 with "2" hides all panels and reports regn_no as a private
                        // vehicle; any other status leaves the panels unchanged. A non-numeric
                        // vehTypeAsInt makes parseInt throw into the catch block.
                        if (apiStatus == 200 && Integer.parseInt(vehType)==1) {
                            task.activity.registeredLayout.setVisibility(View.VISIBLE);
                            task.activity.regNoView.setText(regn_no);
                            task.activity.ownerView.setText(owner_name);
                            task.activity.vehicleClassView.setText(vh_class_desc);
                        } else if(apiStatus==200 && Integer.parseInt(vehType)!=1) {
                            task.activity.registeredLayout.setVisibility(View.GONE);
                            task.activity.permitLayout.setVisibility(View.GONE);
                            task.activity.licenseLayout.setVisibility(View.GONE);
                            SweetAlertDialog errorDialog = new SweetAlertDialog(task.activity, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Error!")
                                    .setContentText(regn_no + " is a Private Vehicle");
                            errorDialog.setConfirmText("Retry")
                                    .setConfirmClickListener(null)
                                    .show();
                        }
                    }
                } else {
                    // The reply has no registration number here, so the message uses the number
                    // the lookup was made with.
                    task.activity.progressBar.setVisibility(View.GONE);
                    task.activity.registeredLayout.setVisibility(View.GONE);
                    task.activity.permitLayout.setVisibility(View.GONE);
                    task.activity.licenseLayout.setVisibility(View.GONE);
                    SweetAlertDialog errorDialog = new SweetAlertDialog(task.activity, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error!")
                            .setContentText("Details not found for vehicle number " + vehicleNumber);
                    errorDialog.setConfirmText("Retry")
                            .setConfirmClickListener(null)
                            .show();
                }
                // getString turns an array value into its JSON text, so an empty LicencePermit
                // array reads as "[]". This check runs whatever happened to RegnDetails, so its
                // dialog can appear on top of an earlier one.
                String licencePermitText = response.getString("LicencePermit");
                if (licencePermitText.equals("[]")) {
                    task.activity.progressBar.setVisibility(View.GONE);
                    task.activity.permitLayout.setVisibility(View.GONE);
                    task.activity.licenseLayout.setVisibility(View.GONE);
                    new SweetAlertDialog(task.activity, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error!")
                            .setContentText("Permit Details not Found")
                            .setConfirmText("OK")
                            .setConfirmClickListener(null)
                            .show();
                } else {
                    JSONArray licencePermits = response.getJSONArray("LicencePermit");
                    if (licencePermits != null) {

                        // Entries are applied in order, so when several share a category the last
                        // one's values stay in the views; categories other than "P" and "R" are
                        // skipped.
                        for (int i = 0; i < licencePermits.length(); i++) {
                            JSONObject permitObj = licencePermits.getJSONObject(i);
                            String category = permitObj.getString("Category");
                            String licNo = permitObj.getString("PermitLicNo");
                            String ofcName = permitObj.getString("PmtLicIssuedOfc");
                            String licType = permitObj.getString("PmtLicType");
                            String licFrom = permitObj.getString("PmtLicFrom");
                            String licTo = permitObj.getString("PmtLicTo");
                            String licStatus = permitObj.getString("PmtLicStatus");
                            String licRemark = permitObj.getString("PmtLicRemarks");
                            if (category.equals("P")) {
                                task.activity.permitLayout.setVisibility(View.VISIBLE);
                                task.activity.permitNumberView.setText(licNo);
                                task.activity.permitIssuerView.setText(ofcName);
                                task.activity.permitCategoryView.setText(licType);
                                task.activity.permitValidityView.setText(licFrom + " - " + licTo);
                                task.activity.permitStatusView.setText(licStatus);
                                task.activity.remarkView.setText(licRemark);
                                // The status text just written is licStatus, so every expired
                                // entry turns validity and status red and opens its own warning
                                // dialog.
                                if (task.activity.permitStatusView.getText().toString().equals("Expired")) {
                                    task.activity.permitValidityView.setTextColor(task.activity.getResources().getColor(R.color.red));
                                    task.activity.permitStatusView.setTextColor(task.activity.getResources().getColor(R.color.red));
                                    new SweetAlertDialog(task.activity, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("Warning!")
                                            .setContentText(licNo + " of " + vehicleNumber + " expired on " + licTo)
                                            .setConfirmText("OK")
                                            .setConfirmClickListener(null)
                                            .show();
                                }
                            }
                            // Same steps as the "P" branch, applied to the licence views.
                            if (category.equals("R")) {
                                task.activity.licenseLayout.setVisibility(View.VISIBLE);
                                task.activity.licenseNoView.setText(licNo);
                                task.activity.licenseIssuerView.setText(ofcName);
                                task.activity.licenseCategoryView.setText(licType);
                                task.activity.licenseValidityView.setText(licFrom + " - " + licTo);
                                task.activity.licenseStatusView.setText(licStatus);
                                task.activity.remarkLicenseView.setText(licRemark);
                            if (task.activity.licenseStatusView.getText().toString().equals("Expired")) {
                                task.activity.licenseValidityView.setTextColor(task.activity.getResources().getColor(R.color.red));
                                task.activity.licenseStatusView.setTextColor(task.activity.getResources().getColor(R.color.red));
                                new SweetAlertDialog(task.activity, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("Warning!")
                                        .setContentText(licNo + " of " + vehicleNumber + " expired on " + licTo)
                                        .setConfirmText("OK")
                                        .setConfirmClickListener(null)
                                        .show();
                            }
                            }
                        }
                    } else {
                        task.activity.progressBar.setVisibility(View.GONE);
                        task.activity.permitLayout.setVisibility(View.GONE);
                        task.activity.licenseLayout.setVisibility(View.GONE);
                        new SweetAlertDialog(task.activity, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Error!")
                                .setContentText("Permit Details not Found")
                                .setConfirmText("OK")
                                .setConfirmClickListener(null)
                                .show();
                    }
                }
            }
        } catch (Exception e) {
            // Panels already changed keep their state; only the progress bar is hidden, and the
            // exception is logged at debug level.
            task.activity.progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }
}
