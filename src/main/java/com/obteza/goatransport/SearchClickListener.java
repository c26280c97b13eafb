/*
 * Handles the search button. It cleans the typed registration number, resets the screen for a new
 * lookup, starts FetchPermitTypesTask and queues a vehicle details request whose listeners fill
 * the labels passed in. The listener keeps the activity and every detail label, so
 * VehicleResponseListener and VehicleErrorListener can reach them through it. The permit list
 * request and the vehicle request run side by side and may finish in either order.
 */
package com.obteza.goatransport;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchClickListener implements View.OnClickListener {

    public final FinalPassengerTax activity;
    public final EditText regnNoInput;
    public final TextView regnLabel;
    public final TextView officeLabel;
    public final TextView vhClassLabel;
    public final TextView ownerLabel;
    public final TextView ownerAddLabel;
    public final TextView seatCapLabel;
    public final TextView standCapLabel;
    public final TextView sleepCapLabel;
    public final TextView taxPaidUpToLabel;


    public SearchClickListener(FinalPassengerTax activity, EditText regnNoInput, TextView regnLabel, TextView officeLabel, TextView vhClassLabel, TextView ownerLabel, TextView ownerAddLabel, TextView seatCapLabel, TextView standCapLabel, TextView sleepCapLabel, TextView taxPaidUpToLabel) {
        this.activity = activity;


        this.regnNoInput = regnNoInput;

        this.regnLabel = regnLabel;
        this.officeLabel = officeLabel;
        this.vhClassLabel = vhClassLabel;
        this.ownerLabel = ownerLabel;
        this.ownerAddLabel = ownerAddLabel;
        this.seatCapLabel = seatCapLabel;
        this.standCapLabel = standCapLabel;
        this.sleepCapLabel = sleepCapLabel;
        this.taxPaidUpToLabel = taxPaidUpToLabel;

    }

    @Override
    public void onClick(View v) {

        // All whitespace is removed, so "GA 03 A 0001" becomes "GA03A0001". Writing it back fires
        // the activity's TextWatcher, which re-enables search and clears the labels.
        String regnNo = regnNoInput.getText().toString().replaceAll("\\s", "");
        regnNoInput.setText(regnNo);
        try {
            // The pass tax button is enabled and the payment section hidden before any check, so
            // an empty number disables the button again below.
            activity.getPassTaxButton.setEnabled(true);
            activity.paymentLayout.setVisibility(View.INVISIBLE);
            activity.permitTypeSpinner.setVisibility(View.VISIBLE);
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            // getCurrentFocus can return null, which throws here and ends in the outer catch
            // toast.
            inputManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(),
                    0);
            activity.progressBar.setVisibility(View.VISIBLE);

            String registrationNo = regnNoInput.getText().toString().toUpperCase();

            JSONObject jsonBody = new JSONObject();
            try {
                // The test comes after whitespace removal, so a field of only spaces counts as
                // empty.
                if (registrationNo.trim().equals("")) {
                    regnNoInput.setError("Registration no. format(GA03A0001/GA03AA0001)");
                    Toast.makeText(activity.getApplicationContext(), "Registration no. can not be empty !", Toast.LENGTH_SHORT).show();
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    activity.getPassTaxButton.setEnabled(false);
                    return;
                } else {
                    jsonBody.put("RegnNo", registrationNo);
                    jsonBody.put("UserId", activity.user_id);
                    jsonBody.put("LoggedinIp", activity.ipaddr);
                    jsonBody.put("LoggedinMac", activity.macaddr);
                    // The permit type list is fetched at the same time as the vehicle details,
                    // whatever that lookup returns.
                    activity.new FetchPermitTypesTask().execute(regnNoInput.getText().toString().toUpperCase());

                    activity.progressBar.setVisibility(View.VISIBLE);
                }
            } catch (JSONException exception) {
                Log.d("RESPONSE", exception.getMessage());
                regnNoInput.setError("Registration no. format(GA03A0001/GA03AA0001)");
                Toast.makeText(activity.getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }


                // Both listeners receive this click listener, so they can update its labels and
                // the activity.
                VehicleDetailsRequest request = new VehicleDetailsRequest(
                        jsonBody,
                        new VehicleResponseListener(SearchClickListener.this, registrationNo),
                        new VehicleErrorListener(SearchClickListener.this)
                );

            request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request goes through the activity's shared queue, so onDestroy stops it.
            activity.requestQueue.add(request);
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), "Something went wrong. Please try later !!", Toast.LENGTH_SHORT).show();
        }

    }

}
