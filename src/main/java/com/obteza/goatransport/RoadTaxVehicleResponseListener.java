/*
 * Reads the lookup reply in nested layers: Status first, then RegnDetails with its status code,
 * then ownerDetails and latestTaxDtls. Values are written to fields on Roadtax, which
 * ProceedClickListener later sends, and to the detail views held by the LookupClickListener that
 * issued the request. The click enables proceed before sending, and every rejecting branch turns
 * it off except a non-"S" Status. A fully accepted reply fills the views, sets up the goods/mining
 * checkbox for class 59 and locks the lookup button.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Handles the registration lookup reply. It fills Roadtax fields and detail views and decides
 * whether the goods/mining checkbox and proceed are usable. Any missing key or non-numeric value
 * reaches the catch block, which shows "Vehicle Details not found" and disables proceed.
 */
public final class RoadTaxVehicleResponseListener implements Response.Listener<JSONObject> {
    /**
     * The click listener that sent the request; every view and the activity are reached through
     * it.
     */
    public final LookupClickListener lookupClickListener;

    public RoadTaxVehicleResponseListener(LookupClickListener lookupClickListener) {
        this.lookupClickListener = lookupClickListener;
    }

    @Override
    public void onResponse(JSONObject response){
        try {
            // The bar is hidden first so every branch, including the catch block, ends with it
            // hidden; the later hides repeat this.
            lookupClickListener.activity.pBar.setVisibility(View.GONE);
            // Any status other than "S" shows the server's ResponseMessage and leaves proceed as
            // it was.
            if (response.getString("Status").equals("S")){
                // A missing object makes org.json throw JSONException, which lands in the catch
                // block.
                final JSONObject regnDetails = response.getJSONObject("RegnDetails");
                if(regnDetails == null){
                    lookupClickListener.activity.pBar.setVisibility(View.GONE);
                    Toast.makeText(lookupClickListener.activity.getApplicationContext(),
                            "Server is not responding. Please try after some time",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                // Only "status" 200 shows the details; any other value shows ownerDetails
                // "reason".
                Integer goaStatus = regnDetails.getInt("status");
                // Both objects are required even when the status is not 200. A rejecting reply
                // without ownerDetails or latestTaxDtls therefore shows "Vehicle Details not
                // found" instead of the server's reason.
                final JSONObject ownerDetails = regnDetails.getJSONObject("ownerDetails");
                final JSONObject latestTaxDetails = regnDetails.getJSONObject("latestTaxDtls");
                if (ownerDetails != null && latestTaxDetails != null) {
                    // The value is discarded; reading it only requires the "$id" key to be
                    // present.
                    ownerDetails.getString("$id");
                    // These Roadtax fields are overwritten before the status and vehicle-type
                    // checks. A rejected reply therefore still replaces the regnNo, vhClass and
                    // ldWt that ProceedClickListener sends. A reply that throws partway keeps
                    // whatever was set before the failing key.
                    lookupClickListener.activity.regnNo = ownerDetails.getString("regn_no");
                    lookupClickListener.activity.offName = ownerDetails.getString("off_name");
                    lookupClickListener.activity.vhClass = ownerDetails.getString("vh_class");
                    lookupClickListener.activity.regnDate = ownerDetails.getString("regn_dt");
                    lookupClickListener.activity.ownerName = ownerDetails.getString("owner_name");
                    final String c_add1 = ownerDetails.getString("c_add1");
                    final String c_add2 = ownerDetails.getString("c_add2");
                    final String c_add3 = ownerDetails.getString("c_add3");
                    final String c_pincode = ownerDetails.getString("c_pincode");
                    final String c_district_name = ownerDetails.getString("c_district_name");
                    final String c_state_name = ownerDetails.getString("c_state_name");
                    // Capacities and weight are kept as strings; ld_wt is parsed only in the class
                    // 59 check.
                    lookupClickListener.activity.seatCap = ownerDetails.getString("seat_cap");
                    lookupClickListener.activity.standCap = ownerDetails.getString("stand_cap");
                    lookupClickListener.activity.ldWt = ownerDetails.getString("ld_wt");
                    final String vhTypeAsInt = ownerDetails.getString("vehTypeAsInt");
                    lookupClickListener.activity.otherCriteria = ownerDetails.getString("other_criteria");
                    lookupClickListener.activity.vhClassDesc = ownerDetails.getString("vh_class_desc");
                    // Parts are joined with ", " in a fixed order, and empty parts still leave
                    // their separators, e.g. "A, , , D, S, P".
                    lookupClickListener.activity.ownerAddress = c_add1 + ", " + c_add2 + ", " + c_add3 + ", " + c_district_name + ", " + c_state_name + ", " + c_pincode;
                    // Stored and shown exactly as the server sends it, without the date
                    // reformatting that ProceedClickListener applies.
                    lookupClickListener.activity.taxUpto = latestTaxDetails.getString("tax_upto");
                    // goaStatus is compared with == against an int literal, so the Integer is
                    // unboxed and compared by value.
                    if (goaStatus == 200){
                        // Only vehTypeAsInt 1 can be paid here; anything else disables proceed.
                        if (Integer.parseInt(vhTypeAsInt) == 1) {
                            // Vehicle is transport vehicle
                            if (response.getJSONObject("RegnDetails").getJSONObject("latestTaxDtls") != null && lookupClickListener.activity.taxUpto != null){
                                // The class view shows vh_class_desc, not the numeric vh_class
                                // code used in the calculation request.
                                lookupClickListener.offNameView.setText(lookupClickListener.activity.offName);
                                lookupClickListener.regnNoView.setText(lookupClickListener.activity.regnNo);
                                lookupClickListener.vhClassView.setText(lookupClickListener.activity.vhClassDesc);
                                lookupClickListener.ownerNameView.setText(lookupClickListener.activity.ownerName);
                                lookupClickListener.ownerAddressView.setText(lookupClickListener.activity.ownerAddress);
                                lookupClickListener.seatCapView.setText(lookupClickListener.activity.seatCap);
                                lookupClickListener.standCapView.setText(lookupClickListener.activity.standCap);
                                lookupClickListener.taxUptoView.setText(lookupClickListener.activity.taxUpto);
                                lookupClickListener.taxUptoView.setText(lookupClickListener.activity.taxUpto);
                                lookupClickListener.ldWtView.setText(lookupClickListener.activity.ldWt);
                                // Only class 59 gets goods/mining handling. For other classes the
                                // checkbox and exemptionFlag keep their earlier state.
                                if (Integer.parseInt(lookupClickListener.activity.vhClass) ==  59){
                                    // A non-numeric vh_class or other_criteria throws into the
                                    // catch block here. That happens after all detail views are
                                    // filled and before the lookup button is disabled, so the
                                    // filled details stay behind the error dialog.
                                    int otherCriteraInt = Integer.parseInt(lookupClickListener.activity.otherCriteria);
                                    // other_criteria 2 always sets the flag to "Y". Value 0 sets
                                    // "Y" only when ld_wt exceeds 7000 (7000 gives "N", 7001 gives
                                    // "Y"). Any other value sets "N".
                                    switch(otherCriteraInt){
                                        case 2:
                                            // setChecked fires ToggleCheckListener only when the
                                            // checked state actually changes; that enables proceed
                                            // and hides the payable section.
                                            lookupClickListener.goodsMiningCheck.setChecked(true);
                                            // The nomining text and the checkbox swap places: one
                                            // is shown whenever the other is hidden.
                                            lookupClickListener.nominingView.setVisibility(View.GONE);
                                            lookupClickListener.goodsMiningCheck.setVisibility(View.VISIBLE);
                                            // exemptionFlag is set on Roadtax but not read by
                                            // ProceedClickListener, which derives miningFlag from
                                            // the checkbox's visibility and checked state.
                                            lookupClickListener.activity.exemptionFlag = "Y";
                                            break;
                                        case 0:
                                            if (Integer.parseInt(lookupClickListener.activity.ldWt) > 7000){
                                                lookupClickListener.goodsMiningCheck.setChecked(true);
                                                lookupClickListener.nominingView.setVisibility(View.GONE);
                                                lookupClickListener.goodsMiningCheck.setVisibility(View.VISIBLE);
                                                // Only this branch explicitly enables the checkbox;
                                                // case 2 leaves its enabled state unchanged.
                                                lookupClickListener.goodsMiningCheck.setEnabled(true);
                                                lookupClickListener.activity.exemptionFlag = "Y";
                                            } else {
                                                lookupClickListener.goodsMiningCheck.setChecked(false);
                                                lookupClickListener.nominingView.setVisibility(View.VISIBLE);
                                                // INVISIBLE keeps the checkbox's space in the
                                                // layout, unlike the GONE used for the nomining
                                                // text.
                                                lookupClickListener.goodsMiningCheck.setVisibility(View.INVISIBLE);
                                                lookupClickListener.activity.exemptionFlag = "N";
                                            }
                                            break;
                                        // Any other numeric value, such as 1, takes this path with
                                        // the same result as a case 0 vehicle at or under the
                                        // weight limit.
                                        default:
                                            lookupClickListener.goodsMiningCheck.setChecked(false);
                                            lookupClickListener.nominingView.setVisibility(View.VISIBLE);
                                            lookupClickListener.goodsMiningCheck.setVisibility(View.INVISIBLE);
                                            lookupClickListener.activity.exemptionFlag = "N";
                                            break;
                                    }
                                }
                                // Lookup stays disabled after a successful result until the
                                // registration number is edited again.
                                lookupClickListener.activity.roadButton.setEnabled(false);
                            } else {
                                // Reached when the re-read tax details or taxUpto is null. Proceed
                                // is disabled, but the lookup button stays enabled.
                                lookupClickListener.activity.pBar.setVisibility(View.GONE);
                                Toast.makeText(lookupClickListener.activity.getApplicationContext(),
                                        "Road tax details not found for " + lookupClickListener.activity.regnNo + ". Please visit concerned RTO for payment.",
                                        Toast.LENGTH_SHORT).show();
                                lookupClickListener.proceedButton.setEnabled(false);
                            }
                        } else {
                            // For a non-transport vehicle, proceed is disabled and the detail
                            // views keep the previous lookup's values, although the Roadtax fields
                            // were already overwritten above.
                            lookupClickListener.activity.pBar.setVisibility(View.GONE);
                            Toast.makeText(lookupClickListener.activity.getApplicationContext(), "Can not make payment.Vehicle is not a transport vehicle.!!", Toast.LENGTH_SHORT).show();
                            lookupClickListener.proceedButton.setEnabled(false);
                        }
                    } else {
                        // For a non-200 status, the explanation comes from ownerDetails "reason".
                        // That key must exist, or the catch block shows its generic dialog
                        // instead.
                        lookupClickListener.activity.pBar.setVisibility(View.GONE);
                        lookupClickListener.regnInput.setError("Registration no. format(GA03A0001/GA03AA0001)");
                        Toast.makeText(lookupClickListener.activity.getApplicationContext(), ownerDetails.getString("reason"), Toast.LENGTH_SHORT).show();
                        lookupClickListener.proceedButton.setEnabled(false);
                    }
                } else {
                    // Reached only if either detail object is null. The dialog names the text in
                    // regnNoView, which this listener sets only on a fully accepted reply, so it
                    // shows the previously displayed number.
                    lookupClickListener.activity.pBar.setVisibility(View.GONE);
                    lookupClickListener.regnInput.setError("Registration no. format(GA03A0001/GA03AA0001)");
                    new SweetAlertDialog(lookupClickListener.activity, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Not found!")
                            .setContentText("Registration details not found for "+ lookupClickListener.regnNoView.getText())
                            .setConfirmText("Retry")
                            .setConfirmClickListener(null)
                            .show();
                    lookupClickListener.proceedButton.setEnabled(false);
                }
            } else {
                // For a non-"S" Status, no input error is set, and proceed keeps the enabled state
                // the click gave it before sending.
                lookupClickListener.activity.pBar.setVisibility(View.GONE);
                final String responseMessage = response.getString("ResponseMessage");
                new SweetAlertDialog(lookupClickListener.activity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Not found!")
                        .setContentText(responseMessage)
                        .setConfirmText("Retry")
                        .setConfirmClickListener(null)
                        .show();
            }
        } catch (Exception e) {
            // Work done before the failure is not undone: Roadtax fields and views written earlier
            // keep their new values.
            lookupClickListener.activity.pBar.setVisibility(View.GONE);
            lookupClickListener.regnInput.setError("Registration no. format(GA03A0001/GA03AA0001)");
            new SweetAlertDialog(lookupClickListener.activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Not found!")
                    .setContentText("Vehicle Details not found")
                    .setConfirmText("Retry")
                    .setConfirmClickListener(null)
                    .show();
            // Proceed is disabled here, undoing the click's enable, unlike in the non-"S" branch.
            lookupClickListener.proceedButton.setEnabled(false);
        }
    }
}
