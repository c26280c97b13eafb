/*
 * Reads the vehicle details response. When the vehicle may pay passenger tax, it fills the search
 * labels and stores the registration number, capacities and tax paid-up date in the activity for
 * the later pass tax and payment steps. The response must have Status "S" and a RegnDetails object
 * with status 200, ownerDetails and passangerTaxDtls. A missing key or a non-numeric capacity
 * throws and ends in the catch block, which shows a not found dialog and disables the pass tax
 * button.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import org.json.JSONObject;

public final class VehicleResponseListener implements Response.Listener<JSONObject> {

    public final SearchClickListener searchClick;
    public final String regnNo;

    public VehicleResponseListener(SearchClickListener searchClick, String regnNo) {
        this.searchClick = searchClick;
        this.regnNo = regnNo;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        try {

            searchClick.activity.progressBar.setVisibility(View.INVISIBLE);
            // getString throws when Status is missing, which sends the response to the catch
            // block.
            String responseStatus = response.getString("Status");

            // Any status other than S shows the server's ResponseMessage, which must also be
            // present.
            if(!responseStatus.equals("S")){
                String responseMessage = response.getString("ResponseMessage");
                new SweetAlertDialog(searchClick.activity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Not found!")
                        .setContentText(responseMessage)
                        .setConfirmText("Retry")
                        .setConfirmClickListener(null)
                        .show();

                searchClick.activity.progressBar.setVisibility(View.INVISIBLE);
                return;
            }

            // optJSONObject returns null when RegnDetails is missing or is not an object, so that
            // case gets a toast instead of reaching the catch block.
            JSONObject regnDetails = response.optJSONObject("RegnDetails");
            if(regnDetails == null) {
                searchClick.activity.progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(
                        searchClick.activity.getApplicationContext(),
                        "Server is not responding. Please try after some time",
                        Toast.LENGTH_LONG).show();
                return;
            }

            int status = regnDetails.getInt("status");
            // getJSONObject throws when ownerDetails is missing, which ends in the catch block.
            JSONObject ownerDetails = regnDetails.getJSONObject("ownerDetails");
            if (ownerDetails != null) {
                ownerDetails.getString("$id");
                // Stored before eligibility is checked, so registrationNo changes even for a
                // vehicle that is then refused.
                searchClick.activity.registrationNo = ownerDetails.getString("regn_no");
                ownerDetails.getString("off_cd");
                String officeName = ownerDetails.getString("off_name");
                String ownerName = ownerDetails.getString("owner_name");
                String cAdd1 = ownerDetails.getString("c_add1");
                String cAdd2 = ownerDetails.getString("c_add2");
                String cAdd3 = ownerDetails.getString("c_add3");
                String cDistrict = ownerDetails.getString("c_district_name");
                String cPincode = ownerDetails.getString("c_pincode");
                String cState = ownerDetails.getString("c_state_name");
                // Capacities are kept as strings. seat_cap is parsed below and must be integer
                // text.
                searchClick.activity.seatCapacity = ownerDetails.getString("seat_cap");
               searchClick.activity.standCapacity = ownerDetails.getString("stand_cap");
                String vehicleClass = ownerDetails.getString("vh_class_desc");
                String transportCatg = ownerDetails.getString("transport_catg");
                String vTypeAsInt = ownerDetails.getString("vehTypeAsInt");
                String sleeperCapacity = ownerDetails.getString("sleeper_cap");

                if (status == 200) {
                    // A vehicle is eligible when vehTypeAsInt is 1 and either the category is P,
                    // the seats are 8 or more, or the sleeper seats exceed 0. For example, type 1,
                    // category G, 10 seats and 0 sleepers passes on the seat count. The ||
                    // short-circuits, so with category P the capacities are not parsed.
                    if(Integer.parseInt(vTypeAsInt)==1 && ("P".equals(transportCatg) || Integer.parseInt(searchClick.activity.seatCapacity)>=8 || Integer.parseInt(sleeperCapacity)>0))
                    {
                        // This also throws when passangerTaxDtls is missing, which leads to the
                        // catch block.
                        JSONObject passTaxDTLs = regnDetails.getJSONObject("passangerTaxDtls");
                        if(passTaxDTLs != null) {


                            // Address parts are joined with ", " in this order: add1, add2, add3,
                            // district, state, pincode.
                            String ownerAddress = cAdd1 + ", " + cAdd2 + ", " + cAdd3 + ", " + cDistrict + ", " + cState + ", " +  cPincode;
                            searchClick.regnLabel.setText(searchClick.activity.registrationNo);
                            searchClick.officeLabel.setText(officeName);
                            searchClick.vhClassLabel.setText(vehicleClass);
                            searchClick.ownerLabel.setText(ownerName);
                            searchClick.ownerAddLabel.setText(ownerAddress);
                            searchClick.seatCapLabel.setText(searchClick.activity.seatCapacity);
                            searchClick.standCapLabel.setText(searchClick.activity.standCapacity);
                            searchClick.sleepCapLabel.setText(sleeperCapacity);
                            // Search stays disabled after a successful lookup until the field is
                            // edited, when the activity's TextWatcher enables it again.
                            searchClick.activity.searchButton.setEnabled(false);
                            searchClick.activity.progressBar.setVisibility(View.INVISIBLE);
                        }
                        else {
                            Toast.makeText(
                                    searchClick.activity.getApplicationContext(),
                                    "Passenger tax details not found for " + regnNo+ ". Please visit concerned RTO for payment.",
                                    Toast.LENGTH_SHORT).show();}
                        searchClick.activity.progressBar.setVisibility(View.INVISIBLE);}
                    else{
                        // The message uses the number sent in the request, not the server's
                        // regn_no.
                        Toast.makeText(searchClick.activity.getApplicationContext(), "Can not make payment. "+regnNo+" is not a transport category vehicle !", Toast.LENGTH_SHORT).show();
                    }
                    searchClick.activity.progressBar.setVisibility(View.INVISIBLE);
                } else {
                    // A status other than 200 shows the same not found dialog as a failure.
                    new SweetAlertDialog(searchClick.activity, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Not found!")
                            .setContentText("Vehicle Details not found")
                            .setConfirmText("Retry")
                            .setConfirmClickListener(null)
                            .show();
                    searchClick.activity.progressBar.setVisibility(View.INVISIBLE);
                    searchClick.activity.progressBar.setVisibility(View.INVISIBLE);
                }
            } else {
                Toast.makeText(
                        searchClick.activity.getApplicationContext(),
                        "Server is not responding. Please try after some time",
                        Toast.LENGTH_LONG).show();
            }

            // Shows the date up to which the tax is paid
            JSONObject taxDetails = regnDetails.getJSONObject("passangerTaxDtls");
            // Reached after every branch above that did not return, including refused vehicles and
            // non-200 statuses, so the paid-up date is stored and shown in those cases too.
            if (taxDetails != null) {
                searchClick.activity.taxUpTo = taxDetails.getString("tax_UPTO");
                searchClick.taxPaidUpToLabel.setText(searchClick.activity.taxUpTo);
                // Returning here skips the server-not-responding toast below.
                return;
            }
            searchClick.activity.progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(
                    searchClick.activity.getApplicationContext(),
                    "Server is not responding. Please try after some time",
                    Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Any thrown exception, whether from a missing key or a non-numeric capacity, marks
            // the field with the format hint and blocks the pass tax button.
            searchClick.regnNoInput.setError("Registration no. format(GA03A0001/GA03AA0001)");
            new SweetAlertDialog(searchClick.activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Not found!")
                    .setContentText("Vehicle Details not found")
                    .setConfirmText("Retry")
                    .setConfirmClickListener(null)
                    .show();

            searchClick.activity.progressBar.setVisibility(View.INVISIBLE);
            searchClick.activity.getPassTaxButton.setEnabled(false);
        }
    }
}
