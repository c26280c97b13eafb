/*
 * Checks and cleans the typed registration number, then sends it along with the user id, IP and
 * MAC address held on Roadtax. This object is handed to both reply listeners, which reach the
 * activity and the detail views through its fields. A blank entry stops before any request is
 * made.
 */
package com.obteza.goatransport;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The road-tax lookup arrow: posts the registration number to the registration-details endpoint;
 * RoadTaxVehicleResponseListener fills the vehicle views from the reply, RoadTaxVehicleErrorListener handles a failure.
 */
public final class LookupClickListener implements View.OnClickListener {
    /**
     * These are kept so that the reply listeners, which receive this object, can reach the
     * activity and update these views after the request returns.
     */
    public final Roadtax activity;
    public final TextView nominingView;
    public final EditText regnInput;
    public final Button proceedButton;
    public final LinearLayout payableLayout;
    public final TextView offNameView;
    public final TextView regnNoView;
    public final TextView vhClassView;
    public final TextView ownerNameView;
    public final TextView ownerAddressView;
    public final TextView seatCapView;
    public final TextView standCapView;
    public final TextView taxUptoView;
    public final TextView ldWtView;
    public final CheckBox goodsMiningCheck;

    public LookupClickListener(Roadtax activity, TextView nominning, EditText regnInput, Button proceedRoadTax,
                               LinearLayout payableLayout, TextView payableTax, TextView payableUpto, TextView payableAmount,
                               TextView payableFine, TextView payableGrandTotal, LinearLayout vehicleLayout, LinearLayout taxLayout,
                               TextView offNameView, TextView regnNoView, TextView vhClassView, TextView ownerNameView,
                               TextView ownerAddressView, TextView seatCapView, TextView standCapView, TextView taxUptoView,
                               TextView ldWtView, CheckBox goodsMining) {
        this.activity = activity;
        this.nominingView = nominning;
        this.regnInput = regnInput;
        this.proceedButton = proceedRoadTax;
        this.payableLayout = payableLayout;
        this.offNameView = offNameView;
        this.regnNoView = regnNoView;
        this.vhClassView = vhClassView;
        this.ownerNameView = ownerNameView;
        this.ownerAddressView = ownerAddressView;
        this.seatCapView = seatCapView;
        this.standCapView = standCapView;
        this.taxUptoView = taxUptoView;
        this.ldWtView = ldWtView;
        this.goodsMiningCheck = goodsMining;
    }

    @Override
    public void onClick(View v) {
        // All whitespace is stripped and the result is written back, e.g. "GA 03 A 0001" becomes
        // "GA03A0001", so the field shows what is sent apart from letter case.
        String regnNo = regnInput.getText().toString().replaceAll("\\s", "");
        regnInput.setText(regnNo);
        if (regnNo.isEmpty()) {
            regnInput.setError("Registration no. format(GA03A0001/GA03AA0001)");
            Toast.makeText(activity.getApplicationContext(), "Registration no. can not be empty !", Toast.LENGTH_SHORT).show();
            // An empty number disables proceed and sends nothing.
            proceedButton.setEnabled(false);
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(regnInput.getWindowToken(), 0);
        activity.pBar.setVisibility(View.VISIBLE);
        // Proceed is enabled before the reply arrives. The error listener and most rejecting
        // branches of the response listener turn it off again.
        proceedButton.setEnabled(true);
        // Hides any payable block left from an earlier calculation, since those figures belonged
        // to the previous number.
        payableLayout.setVisibility(View.INVISIBLE);
        JSONObject jsonBody = new JSONObject();
        try {
            // Only the copy that is sent is upper-cased; the field keeps the case as typed.
            jsonBody.put("RegnNo", regnNo.toUpperCase());
            jsonBody.put("UserId", activity.userId);
            jsonBody.put("LoggedinIp", activity.ipAddress);
            jsonBody.put("LoggedinMac", activity.macAddress);
        } catch (JSONException e) {
            Log.d("RESPONSE", e.getMessage());
        }
        // A new RequestQueue is created on every click.
        RequestQueue requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        VehicleDetailsRequest request = new VehicleDetailsRequest(jsonBody, new RoadTaxVehicleResponseListener(this), new RoadTaxVehicleErrorListener(this));
        // Sets a 30-second timeout with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
