/*
 * Lets a logged-in user look up a vehicle by registration number, pick a permit type and a pass
 * tax mode, fetch the passenger tax and start its payment, and logs the user out after twenty idle
 * minutes. Listeners and inner AsyncTasks share the activity's public fields: the search stores
 * registrationNo and the capacities, the permit lookups fill permitType, and the tax amounts and
 * dates are read when payment starts. The steps must run in order: search, then permit type, then
 * the pass tax request, then pay. Each task's doInBackground only builds a JSON body and queues a
 * Volley request, and the answers arrive later in separate listeners.
 */
package com.obteza.goatransport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obteza.goatransport.POJO.Paymentinitiatep;
import com.obteza.goatransport.ui.login.LoginActivity;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import security.ChallanEncryptor;

public class FinalPassengerTax extends AppCompatActivity
{
    /**
     * Permit type name that PassTaxClickListener hands to FetchPermitTypeIdTask; being static, it
     * is one value shared by every instance of this activity.
     */
    public static String selectedPermitType;
    /**
     * Id of the chosen permit type. PermitCheckRunnable starts the pass tax request only when this
     * is not null, and it must be integer text because UpdatePassTaxTask parses it for Pmt_Type.
     */
    public String permitType;
    /**
     * macaddr and ipaddr come from the "mmac" and "mip" intent extras in onCreate and go into
     * every request body this screen sends.
     */
    public String macaddr;
    public String ipaddr;
    /**
     * Comes from the "user_id" extra. PaymentInitiateTask parses it as an int, so non-numeric text
     * makes that task stop with only a toast of the exception.
     */
    public String user_id;
    /**
     * Created in onCreate on the main thread and holds the one pending logout callback.
     */
    public Handler handler;
    public Runnable inactivityCallback;
    public LinearLayout paymentLayout;
    public ArrayList<String> permitTypeItems;
    public Spinner permitTypeSpinner;
    public ImageButton searchButton;
    public Button getPassTaxButton;
    /**
     * Set by VehicleResponseListener from the server's regn_no rather than from the input field,
     * so the later steps use the number the server returned.
     */
    public String registrationNo;
    public String seatCapacity;
    public String standCapacity;
    /**
     * Tax paid-up date exactly as the server sent it; it is shown in the tax paid label.
     */
    public String taxUpTo;
    /**
     * challanNo, total_amount, vehicleNo and mobnum are joined into the SMS text by
     * SendPaymentMessageTask, and any one that is unset appears there as "null".
     */
    public String challanNo;
    public String total_amount;
    public String vehicleNo;
    public String mobnum;
    public ProgressBar progressBar;
    public TextView taxDateFromView;
    public TextView taxDateToView;
    public TextView arrearsView;
    public TextView finesView;
    public TextView taxAmountView;
    public TextView lblGrandTotal;
    /**
     * passTaxFinalAmt, passTaxFinalFine and passTaxTotalAmt must be set before the pay button is
     * used. PaymentInitiateTask drops their last two characters, so "150000" becomes "1500", and a
     * value shorter than two characters throws; that task reports the failure only in a toast.
     */
    public String passTaxFinalAmt;
    public String passTaxFinalFine;
    public String passTaxTotalAmt;
    /**
     * Start and end of the tax period, passed unchanged into the payment request.
     */
    public String passTaxFrom;
    public String passTaxTo;
    /**
     * The activity must be started with extras, because onCreate reads them without a null check.
     */
    public Bundle extras = null;
    /**
     * One queue shared by the search and by FetchPermitTypesTask. It is created in onCreate and
     * stopped in onDestroy, while the other tasks build their own queues.
     */
    public RequestQueue requestQueue;
    /**
     * 1000 * 60 * 20 = 1,200,000 ms.
     */
    private static final long DEFAULT_TIMEOUT = 1000*60*20 ;   // 20 min inactivity timeout

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        // Cancelling before reposting keeps exactly one pending logout, so the timer always counts
        // from the latest touch. Without the remove, each touch would queue another logout.
        handler.removeCallbacks(inactivityCallback);
        handler.postDelayed(inactivityCallback, DEFAULT_TIMEOUT);
    }

    /**
     * Decides from the payment status and the number of days whether the payment page is opened.
     */
    public final void proceedToPayment(String challanNo, String amount, String status, String days, String requestStatus) {
        // A non-numeric amount throws NumberFormatException out of this method. A zero or negative
        // amount only shows the toast at the end.
        if (Double.parseDouble(amount) > 0.0) {
            boolean proceed = true;
            // A null requestStatus passes this test, because only the empty string fails it. An
            // empty requestStatus or a null challanNo ends the method here without any message.
            if (!"".equals(requestStatus) && challanNo != null) {
                if (status != null && !status.isEmpty()) {
                    // N and U open the payment page at once and then set proceed to false, so the
                    // page is not opened a second time below.
                    if (status.equals("N") || status.equals("U")) {
                        openPaymentPage(challanNo, amount);
                        Toast.makeText(getApplicationContext(), "Please wait till your registration details get updated", Toast.LENGTH_SHORT).show();
                        proceed = false;
                    } else if (status.equals("S")) {
                        Toast.makeText(getApplicationContext(), "Please wait till your registration details get updated", Toast.LENGTH_SHORT).show();
                        proceed = false;
                    } else if (status.equals("F")) {
                        if (Integer.parseInt(days) > 7) {
                            proceed = false;
                        }
                    } else {
                        if (status.equals("P") && Integer.parseInt(days) <= 7) {
                            openPaymentPage(challanNo, amount);
                            Toast.makeText(getApplicationContext(), "Re-directed to payment website", Toast.LENGTH_SHORT).show();
                        }
                        proceed = false;
                    }
                } else if (Integer.parseInt(days) > 7) {
                    proceed = false;
                }
            } else {
                proceed = false;
            }
            if (!proceed) {
                return;
            }
            // Reached only for status F, or for no status, with days of 7 or less.
            openPaymentPage(challanNo, amount);
            Toast.makeText(getApplicationContext(), "var message will be printed here", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Cannot proceed. Amount must be greater than 0 !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Encrypts the challan details with the raw key resource and opens the payment page.
     */
    public final void openPaymentPage(String challanNo, String totalAmount) {
        try {
            // An empty challan number does nothing. A null one throws and ends in the catch toast.
            if (!challanNo.equals("")) {
                // The plain text has the form "echallanno=<no>| totalamt=<amount>" and is
                // encrypted with the key stream read from the raw resource. Line breaks in the
                // result are removed before it goes into the intent.
                String encryptedData = ChallanEncryptor.encrypt("echallanno=" + challanNo + "| totalamt=" + totalAmount,
                        getBaseContext().getResources().openRawResource(R.raw.rto)).replace("\n", "");
                // PaymentWebView receives the encrypted text, the plain challan number and the
                // user id.
                Intent intent = new Intent(getApplicationContext(), PaymentWebView.class);
                intent.putExtra("demand", "13");
                intent.putExtra("encrypted", encryptedData);
                intent.putExtra("challan_no_plain", challanNo);
                intent.putExtra("user_id", user_id);
                startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Try after some time", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects its args in this order: registration number, owner name, permit type id, period in
     * months. It runs off the UI thread, so its toasts go through runOnUiThread.
     */
    public final class PaymentInitiateTask extends AsyncTask<String, Void, Void> {
        /**
         * Lets code that holds this task, such as the listeners built below, reach the outer
         * activity.
         */
        public final FinalPassengerTax activity = FinalPassengerTax.this;

        @Override
        public final void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(String[] args)
        {
            try{
                String regnNo = args[0];

                String ownerName = args[1];
                String permitTypeId = args[2];
                String periodMonths = args[3];
                // These substrings are taken before any request is built, so a value that is too
                // short ends the task before anything is queued.
                String finalAmt = passTaxFinalAmt.substring(0, passTaxFinalAmt.length() - 2);
                String finalFine = passTaxFinalFine.substring(0, passTaxFinalFine.length() - 2);
                String totalAmt = passTaxTotalAmt.substring(0, passTaxTotalAmt.length() - 2);

                // The device's current time in Date.toString form, passed in as the request
                // timestamp.
                String currentDate = Calendar.getInstance().getTime().toString();
                Integer userId = Integer.parseInt(user_id);

                // Removes the double quote, slash, parentheses, period, apostrophe, colon and
                // comma from the owner name, so "A. B (X)" becomes "A B X".
                String ownerNameP = ownerName.replace("\"", "");
                ownerNameP = ownerNameP.replace("/", "");
                ownerNameP = ownerNameP.replace("(", "");
                ownerNameP = ownerNameP.replace(")", "");
                ownerNameP = ownerNameP.replace(".", "");
                ownerNameP = ownerNameP.replace("'", "");
                ownerNameP = ownerNameP.replace(":", "");
                ownerNameP = ownerNameP.replace(",", "");

                // Builds a new queue for this request instead of using the activity's shared one,
                // so onDestroy does not stop it.
                RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                // Stays empty when the payment details cannot be built or parsed
                JSONObject paymentJson = new JSONObject();
                try {
                    // Arguments are passed by position. periodMonths is the pass tax mode text and
                    // must parse as an int; otherwise the toast below is shown and the request
                    // still goes out with the empty JSON object.
                    Paymentinitiatep paymentinitiatep = new Paymentinitiatep(regnNo, ownerNameP, "M", Integer.parseInt(periodMonths), null, null, null, null, null,
                            finalAmt, finalFine, totalAmt, passTaxFrom, passTaxTo, null, null, null, null, "GA", permitTypeId, "true", null, BigInteger.valueOf(userId.intValue()), currentDate, ipaddr, macaddr, null, null, null);

                    // Gson serialises the object to a string, which is parsed back because the
                    // request takes a JSONObject.
                    String jsonString = new Gson().toJson(paymentinitiatep);

                    try {
                        paymentJson = new JSONObject(jsonString);
                        Log.d("My App", paymentJson.toString());
                    } catch (Throwable t) {
                        Log.e("My App", "Could not parse malformed JSON: \"" + jsonString + "\"");
                    }
                } catch (Exception e) {
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Registration details not found for", Toast.LENGTH_SHORT).show());
                }

                // Both listeners receive this task. The request is only queued here, and its
                // outcome reaches the listeners later on the main thread.
                PayPassengerTaxRequest request = new PayPassengerTaxRequest(
                        paymentJson,
                        new PassengerTaxEchallanResponseListener(this),
                        new InvisibleOnErrorListener(this)
                );
                // A 30-second timeout with Volley's default retry count and backoff multiplier;
                // every request on this screen uses the same policy.
                request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            }catch (Exception e) {
                // Any failure before the request is queued, such as a short amount or a
                // non-numeric user id, shows the raw exception text.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show());

            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_final_passenger_tax);
        permitTypeSpinner = findViewById(R.id.spinner2);
        permitTypeItems = new ArrayList<String>();
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarp);
        setSupportActionBar(toolbar);
        paymentLayout = (LinearLayout) findViewById(R.id.linearpayment);
        final TextView regnLabel = (TextView)findViewById(R.id.reg_no);
        final TextView officeLabel = (TextView)findViewById(R.id.off_name);
        final TextView vhClassLabel = (TextView)findViewById(R.id.vh_class);
        final TextView ownerLabel = (TextView)findViewById(R.id.owner_name);
        final TextView ownerAddLabel = (TextView)findViewById(R.id.owner_address);
        final TextView seatCapLabel = (TextView)findViewById(R.id.seat_cap);
        final TextView standCapLabel = (TextView)findViewById(R.id.stand_cap);
        final TextView sleepCapLabel = (TextView)findViewById(R.id.sleep_cap);
        final TextView taxPaidUpToLabel = (TextView)findViewById(R.id.taxpaid);
        Button backButton = (Button) findViewById(R.id.gotoback);
        Button payButton = (Button) findViewById(R.id.gotopayment);
        taxDateFromView = (TextView) findViewById(R.id.taxdatefrom);
        taxDateToView = (TextView) findViewById(R.id.taxdateto);
        arrearsView = (TextView) findViewById(R.id.arrears);
        finesView = (TextView) findViewById(R.id.fines);
        taxAmountView = (TextView) findViewById(R.id.taxamount);
        lblGrandTotal = (TextView) findViewById(R.id.lblgrandtotal);

        // Its selected text is sent as the pass tax mode and is later used as the period in months
        // at payment.
        final Spinner permitModeSpinner = (Spinner) findViewById(R.id.permitmode);

        final EditText registrationNoInput = (EditText) findViewById(R.id.txtRegnNo);
        progressBar = (ProgressBar) findViewById(R.id.pBar);

        searchButton = (ImageButton) findViewById(R.id.imgArrow);
        // Search stays hidden and disabled until the registration field is edited.
        searchButton.setEnabled(false);
        searchButton.setVisibility(View.INVISIBLE);
        getPassTaxButton = (Button) findViewById(R.id.getpasstax);
        // The permit type list appears only after a search.
        permitTypeSpinner.setVisibility(View.GONE);
        extras = getIntent().getExtras();
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // If the intent has no extras, getExtras returns null and these reads throw. A missing key
        // leaves its field null.
        ipaddr = extras.getString("mip");
        macaddr = extras.getString("mmac");
        user_id = extras.getString("user_id");
        mobnum = extras.getString("mobile");

        // AllCaps turns typed letters into capitals as they are entered.
        registrationNoInput.setFilters(new InputFilter[]{ new InputFilter.AllCaps() });
        registrationNoInput.addTextChangedListener (new TextWatcher() {

            // Any edit re-enables search and clears the shown vehicle details and permit list, so
            // no old details stay next to a number that has not been looked up. This also fires
            // when SearchClickListener writes the cleaned number back.
            public void afterTextChanged(Editable s) {

                searchButton.setEnabled(true);
                searchButton.setVisibility(View.VISIBLE);
                regnLabel.setText("");
                officeLabel.setText("");
                vhClassLabel.setText("");
                ownerLabel.setText("");
                ownerAddLabel.setText("");
                seatCapLabel.setText("");
                standCapLabel.setText("");
                sleepCapLabel.setText("");
                taxPaidUpToLabel.setText("");
                permitTypeSpinner.setVisibility(View.GONE);
            }
            public void  beforeTextChanged(CharSequence s, int start,int count, int after){}
            public void onTextChanged(CharSequence s, int start,  int before, int count){}
        });
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.whiteback));

        // Both the navigation icon and the Back button open MainWork and finish this screen, so it
        // is not left on the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(intent);
                finish();

            }
        });

        //onClick function for Back button
       backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(intent);
                finish();

            }
        });

        // The search listener receives the detail labels that it fills after the vehicle lookup.
        searchButton.setOnClickListener(new SearchClickListener(this, registrationNoInput,regnLabel,officeLabel,vhClassLabel,ownerLabel,ownerAddLabel,seatCapLabel,standCapLabel,sleepCapLabel,taxPaidUpToLabel));
        permitModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a mode re-enables the pass tax button, which PassTaxClickListener
                // disables while its lookup runs.
                getPassTaxButton.setEnabled(true);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });



        getPassTaxButton.setOnClickListener(new PassTaxClickListener(this, registrationNoInput,permitModeSpinner));

        payButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Redirecting to Payment page may take some time", Toast.LENGTH_LONG).show();
                // The owner name is read from the label that the search filled.
                String ownerName = ownerLabel.getText().toString();
                // Arguments follow PaymentInitiateTask's order, and the mode text becomes the
                // period in months. If the spinner has no selected item, toString throws here.
                new PaymentInitiateTask().execute(registrationNo, ownerName, permitType,permitModeSpinner.getSelectedItem().toString());
            }

        });
        // A Handler built with no arguments binds to the calling thread's looper, which here is
        // the main thread, so the logout runs on the UI thread.
        handler = new Handler();
        inactivityCallback = new Runnable() {
            @Override
            public void run() {
                // Logs the user out after the inactivity timeout

                SharedPreferences.Editor editor = getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit();
                // The login screen is started first, then the saved login keys are removed. commit
                // writes the removal synchronously, before this screen finishes.
                Intent intent = new Intent(FinalPassengerTax.this, LoginActivity.class);
                startActivity(intent);
                editor.remove("UserLoginId");
                editor.remove("UserFullName");
                editor.remove("mob");
                editor.commit();

                finish();


            }
        }; handler.postDelayed(inactivityCallback, DEFAULT_TIMEOUT);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops a pending logout from firing after the screen is gone.
        // Stopping the shared queue halts the search and permit type requests it holds.
        handler.removeCallbacks(inactivityCallback);
        requestQueue.stop();
    }
    /**
     * Sends the pass tax request for the vehicle, the permit type and the pass tax mode.
     */
    public final class UpdatePassTaxTask extends AsyncTask<String, Void, Void> {
        public final FinalPassengerTax activity = FinalPassengerTax.this;

        /**
         * Turns a "yyyy-MM-dd..." date into "dd-MM-yyyy".
         */
        public final String formatDate(String date) throws ParseException {
            // Only the first ten characters are parsed, so a yyyy-MM-ddTHH:mm:ss value is cut to
            // yyyy-MM-dd and returned as dd-MM-yyyy. Text that does not start with that pattern
            // throws ParseException.
            String dateInString = date.length() > 10 ? date.substring(0, 10) : date;
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            return new SimpleDateFormat("dd-MM-yyyy").format(formatter.parse(dateInString));
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(String[] args) {
            try {
                // Args are the registration number, the permit type id and the pass tax mode, in
                // that order.
                String regnNo = args[0];
                String permitType = args[1];
                String passTaxMode = args[2];

                try {
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject jsonBody = new JSONObject();

                    jsonBody.put("regn_no", regnNo);
                    // A non-integer permit id throws NumberFormatException. That is not a
                    // JSONException, so it reaches the outer catch and its toast.
                    jsonBody.put("Pmt_Type", Integer.parseInt(permitType));
                    jsonBody.put("passtax_mode", passTaxMode);
                    jsonBody.put("updated_by", user_id);
                    jsonBody.put("loggedin_ip", ipaddr);
                    jsonBody.put("loggedin_mac", macaddr);

                    CalculatePassengerTaxRequest request = new CalculatePassengerTaxRequest(
                            jsonBody,
                            new FinalPassengerTaxResponseListener(this),
                            new ErrorLogListener());
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(request);
                } catch (JSONException e) {
                    Log.d("RESPONSE", e.getMessage());
                }
            } catch(Exception e) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }

            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs once the request has been queued, not when its answer arrives, so the progress
            // bar hides before the tax is shown.
            progressBar.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Posts the payment-in-progress message for the user's mobile number.
     */
    public final class SendPaymentMessageTask extends AsyncTask<String, Void, Void> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(String[] args) {

            // Exceptions other than JSONException are swallowed without any message.
            try {
                // Words in the message text are joined with + instead of spaces.
                String msgContent = "Your+Passenger+Tax+Payment+is+in+progress+against+Echallan+No.+"+challanNo+"+,+Vehicle+No.+"+vehicleNo+"+,+Amount+Rs.+"+total_amount+"+,+Mobile+No.+"+mobnum+"+,+-+Example+Road+Authority";
                try {
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject jsonBody = new JSONObject();

                    jsonBody.put("imei", ipaddr);
                    jsonBody.put("mac", macaddr);
                    jsonBody.put("message", msgContent);
                    jsonBody.put("mobile", mobnum);
                    jsonBody.put("UserId", user_id);

                    SmsSendRequest request = new SmsSendRequest(
                            jsonBody,
                            new IgnoredResponseListener(),
                            new IgnoreErrorListener());
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    requestQueue.add(request);
                } catch (JSONException e) {
                    Log.d("RESPONSE", e.getMessage());
                }
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Looks up the txn_id of the selected permit type (its listener stores it in permitType).
     */
    public final class FetchPermitTypeIdTask extends AsyncTask<String, Void, Void> {
        public final FinalPassengerTax activity = FinalPassengerTax.this;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(String[] args) {
            try {
                // Unlike the other tasks, this one takes the permit type name first and the
                // registration number second, which matches PassTaxClickListener's call.
                String permitTypeName = args[0];
                String regnNo = args[1];
                try {
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject jsonBody = new JSONObject();

                    // The body carries only the registration number and the login data. The permit
                    // type name goes to the response listener together with this task.
                    jsonBody.put("RegnNo", regnNo);
                    jsonBody.put("UserId", user_id);
                    jsonBody.put("LoggedinIp", ipaddr);
                    jsonBody.put("LoggedinMac", macaddr);

                    RegistrationDetailsRequest request = new RegistrationDetailsRequest(
                            jsonBody,
                            new PermitTypeResponseListener(this, permitTypeName),
                            new ErrorLogListener());
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(request);
                } catch (JSONException e) {
                    Log.d("RESPONSE", e.getMessage());
                }
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Hides the progress bar as soon as the request is queued, before its listener has set
            // permitType.
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the permit types for the registration number and then attaches the selection listener to the permit type spinner.
     */
    public final class FetchPermitTypesTask extends AsyncTask<String, Void, Void> {
        public final FinalPassengerTax activity = FinalPassengerTax.this;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(String[] args) {
            try {
                String regnNo = args[0];

                try {
                    JSONObject jsonBody = new JSONObject();

                    jsonBody.put("RegnNo", regnNo);
                    jsonBody.put("UserId", user_id);
                    jsonBody.put("LoggedinIp", ipaddr);
                    jsonBody.put("LoggedinMac", macaddr);

                    PermitTypesRequest request = new PermitTypesRequest(
                            jsonBody,
                            new PermitTypesResponseListener(this),
                            new ErrorLogListener());
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    // Uses the activity's shared queue, so onDestroy stops this request together
                    // with the search request.
                    requestQueue.add(request);
                } catch (Exception e) {
                    Log.d("RESPONSE", e.getMessage());
                }
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Set on the UI thread after the request is queued, which may be before the list
            // arrives. Each search replaces the previous listener with a new one bound to this
            // task.
            permitTypeSpinner.setOnItemSelectedListener(new PassengerTaxSpinnerListener(this));
        }
    }

}
