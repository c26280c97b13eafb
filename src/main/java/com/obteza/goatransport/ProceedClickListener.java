/*
 * Runs after a lookup. It reads the registration, class and weight that the lookup stored on
 * Roadtax, not the text box, and sends them with the user's id, IP and MAC. On success it fills
 * the payable views and enables payment. Proceed stays disabled while the request runs and is
 * re-enabled only on failure, so a successful calculation leaves it off.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * Get-road-tax: posts the looked-up vehicle's number, class, weight and mining flag to
 * CalculateRoadTax and fills the payable block (period, tax, fine, total) and the fields
 * PaymentInitiateTask sends (taxFromDate, taxToDate, miningFlag).
 */
public final class ProceedClickListener implements View.OnClickListener {
    public final Roadtax activity;
    public final EditText regnInput;
    public final CheckBox goodsMining;
    public final Button proceedButton;
    public final LinearLayout payableLayout;
    public final TextView payableTax;
    public final TextView payableUpto;
    public final TextView payableAmount;
    public final TextView payableFine;
    public final TextView payableGrandTotal;

    public ProceedClickListener(Roadtax activity, EditText regnInput, CheckBox goodsMining, Button proceedRoadTax,
                                LinearLayout payableLayout, TextView payableTax, TextView payableUpto,
                                TextView payableAmount, TextView payableFine, TextView payableGrandTotal) {
        this.activity = activity;
        this.regnInput = regnInput;
        this.goodsMining = goodsMining;
        this.proceedButton = proceedRoadTax;
        this.payableLayout = payableLayout;
        this.payableTax = payableTax;
        this.payableUpto = payableUpto;
        this.payableAmount = payableAmount;
        this.payableFine = payableFine;
        this.payableGrandTotal = payableGrandTotal;
    }

    /** "yyyy-MM-dd..." as "dd-MM-yyyy". */
    static String shownDate(String date) throws Exception {
        return new SimpleDateFormat("dd-MM-yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(date.substring(0, 10)));
    }

    @Override
    public void onClick(View v) {
        // Only an empty or blank field is rejected here, with no toast and no change to the
        // button. The number that is sent comes from the last lookup, not from this field.
        if (regnInput.getText().toString().trim().isEmpty()) {
            regnInput.setError("Registration no. format(GA03A0001/GA03AA0001)");
            return;
        }
        // The button stays disabled until the reply arrives, which blocks repeat submits.
        proceedButton.setEnabled(false);
        payableLayout.setVisibility(View.INVISIBLE);
        activity.pBar.setVisibility(View.VISIBLE);
        // The flag is "Y" only when the checkbox is both visible and checked; a checked but
        // invisible box gives "N". It is stored on the activity so the payment step sends the same
        // flag used for this calculation.
        activity.miningFlag = goodsMining.getVisibility() == View.VISIBLE && goodsMining.isChecked() ? "Y" : "N";
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("regn_no", activity.regnNo);
            jsonBody.put("vh_class", activity.vhClass);
            jsonBody.put("ld_wt", activity.ldWt);
            jsonBody.put("is_vechile_mining", activity.miningFlag);
            jsonBody.put("updated_by", activity.userId);
            jsonBody.put("loggedin_ip", activity.ipAddress);
            jsonBody.put("loggedin_mac", activity.macAddress);
        } catch (Exception e) {
            Log.d("RESPONSE", e.toString());
        }
        // A new RequestQueue is created on every click.
        RequestQueue requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        UrlJsonRequest request = new UrlJsonRequest("https://api.example:8082/api/CalculateRoadTax", jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The bar is hidden first so that every outcome, including the catch
                        // block, clears it.
                        activity.pBar.setVisibility(View.GONE);
                        try {
                            if (!response.getString("Status").equals("S")) {
                                proceedButton.setEnabled(true);
                                Toast.makeText(activity.getApplicationContext(), response.getString("ResponseMessage"), Toast.LENGTH_LONG).show();
                                return;
                            }
                            JSONObject tax = response.getJSONObject("RoadTaxObj");
                            // The raw server strings are kept for the payment step, and only the
                            // displayed copies go through shownDate. Because the raw strings are
                            // stored first, a date that fails to format still leaves the activity
                            // holding it while the payable block stays hidden.
                            activity.taxFromDate = tax.getString("rdtax_from");
                            activity.taxToDate = tax.getString("rdtax_to");
                            payableTax.setText(shownDate(activity.taxFromDate));
                            payableUpto.setText(shownDate(activity.taxToDate));
                            payableAmount.setText(tax.getString("rdtax_final_amt"));
                            payableFine.setText(tax.getString("rdtax_final_fine"));
                            payableGrandTotal.setText(tax.getString("rdtax_total_amt"));
                            // The block is shown and payment enabled only after all five values
                            // are set.
                            payableLayout.setVisibility(View.VISIBLE);
                            activity.paymentButton.setEnabled(true);
                        } catch (Exception e) {
                            // A missing key or a bad date re-enables proceed so the user can
                            // retry, but nothing is shown to the user.
                            proceedButton.setEnabled(true);
                            Log.d("My App", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        activity.pBar.setVisibility(View.GONE);
                        // Timeouts and server errors alike re-enable proceed.
                        proceedButton.setEnabled(true);
                        Toast.makeText(activity.getApplicationContext(), "Server is busy. Please try after some time...", Toast.LENGTH_SHORT).show();
                    }
                });
        // Sets a 30-second timeout with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
