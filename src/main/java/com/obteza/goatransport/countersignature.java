/*
 * Runs the countersignature tax screen: it looks up a vehicle by registration number, calculates
 * the tax and starts payment, using JSON requests queued on Volley. onCreate reads the session
 * extras and loads the office choices. The search button queues the paid-upto and owner lookups
 * and enables Get Tax; Get Tax queues the RTO code and tax calculation; the payment button sends
 * the values stored so far, so the clicks must come in that order. Every task here only builds a
 * request body and queues it, and the listeners passed in handle the replies. An inactivity timer
 * logs the user out after 20 minutes.
 */
package com.obteza.goatransport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.obteza.goatransport.POJO.Paymentinitiatecs;
import com.obteza.goatransport.ui.login.LoginActivity;

import java.io.InputStream;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class countersignature extends AppCompatActivity {

    // Data model fields
    public String ownerName, ownerAddress, rtoCode, taxFromDate, taxToDate;

    /**
     * Passed unchanged into the Paymentinitiatecs body; as boxed Integers they stay null until
     * assigned.
     */
    public Integer csFinalAmt, csFinalFine, csTotalAmt;

    // Sub-components
    public ProgressBar progressBar;
    public ImageButton searchButton;
    /**
     * The tax mode and period spinners are disabled in onCreate; the selection listeners for all
     * three are attached only after the dropdown task has queued its request.
     */
    public Spinner officeSpinner, taxModeSpinner, periodSpinner;
    public TextView fromDateView, toDateView, taxAmountView, fineView, grandTotalView, regStatusView;

    // List containers
    public ArrayList<String> officeItems, taxModeItems, yearItems;

    /**
     * loggedinIp, loggedinMac, userId and mobile come from the launching Intent's extras, and
     * every request body carries userId with the two device values; regNo is set in upper case by
     * the search and Get Tax clicks.
     */
    public String loggedinIp, loggedinMac, mobile, userId, regNo;
    public Handler timeoutHandler;
    public Runnable timeoutRunnable;
    /**
     * onCreate reads from this without a null check, so the screen must be started with the mip,
     * mmac, user_id and mobile extras.
     */
    public Bundle extras = null;

    // echallan data
    public String challanNo, amount, vehicleNo;


    /**
     * Static, so these values are shared by all instances and outlive a recreated activity; the
     * Get Tax click sends csOfficeName and csTaxPaidUpto, which stay null until assigned.
     */
    public static String csOfficeName;
    public static String csTaxPaidUpto;
    public static String csOwnerName;

    /**
     * Method is used to logout user if its not in action from 20 minutes
     */
    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        // Cancels and then reposts, so only one logout callback is pending and the 1200000 ms
        // window restarts at each interaction.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable,1200000);
    }

    /**
     * Method is used to validate all the data before proceeding
     */
    public final void processPayment(String echallanNo, String amt, String echallanStatus, String validityDays, String requestStatus) {
        // Starts true, and each branch below may clear it; only if it stays true is the redirect
        // at the end made.
        boolean canProceed = true;
        // parseDouble throws on null or non-numeric text; for example "0" or "-5" goes to the else
        // branch and only shows the amount error.
        if (Double.parseDouble(amt) > 0) {

            // An empty requestStatus or a null challan number stops here silently, with no toast.
            if("".equals(requestStatus) || echallanNo == null) {
                canProceed = false;
            }
            else if(echallanStatus != null && !"".equals(echallanStatus))
            {
                // Status N or U redirects at once and then clears canProceed, so the final block
                // does not redirect a second time.
                if(echallanStatus.equals("N") || echallanStatus.equals("U"))
                {
                    redirectToPaymentPage(echallanNo, amt);
                    Toast.makeText(getApplicationContext(),
                                    "Please wait till your registration details get updated", Toast.LENGTH_SHORT)
                            .show();

                    canProceed = false;
                }
                else if(echallanStatus.equals("S"))
                {
                    // Status S only shows the wait message and never redirects.
                    Toast.makeText(getApplicationContext(),
                                    "Please wait till your registration details get updated", Toast.LENGTH_SHORT)
                            .show();
                    canProceed = false;
                }
                else if(echallanStatus.equals("F")) {
                    // Status F reaches the final redirect only within 7 days: validityDays 5
                    // redirects, while 8 stops silently.
                    if(Integer.parseInt(validityDays) > 7)
                    {
                        canProceed = false;
                    }
                }
                else {
                    // Any other status redirects only for P within 7 days, and canProceed is
                    // cleared either way, so the final block never runs for these statuses.
                    if(echallanStatus.equals("P") && Integer.parseInt(validityDays) <=7) {
                        redirectToPaymentPage(echallanNo, amt);
                        Toast.makeText(getApplicationContext(),
                                        "Re-directed to payment website", Toast.LENGTH_SHORT)
                                .show();
                    }
                    canProceed = false;
                }
            }
            else if(Integer.parseInt(validityDays) > 7)
            {
                canProceed = false;
            }

            if (canProceed) {
                redirectToPaymentPage(echallanNo, amt);
                Toast.makeText(getApplicationContext(), "var message will be printed here", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getApplicationContext(), "Cannot proceed. Amount must be greater than 0 !", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Method is used to encrypt e-challan no , amount and redirect to different payment page
     *
     * @param echallanNo the e-challan number; reused below for the text to encrypt
     * @param amt the amount to pay
     */
    public final void redirectToPaymentPage(String echallanNo, String amt){
        try{
            // An empty challan number does nothing; a null one throws inside the try and ends in
            // the retry toast.
            if( !echallanNo.equals(""))
            {
                // Keeps the bare number, because echallanNo is overwritten below with the text to
                // encrypt and the plain value is also handed to PaymentWebView.
                String plainEchallanNo = echallanNo;
                // For example, number 123 and amount 500 give the text "echallanno=123|
                // totalamt=500".
                echallanNo = "echallanno=" + echallanNo
                        + "| totalamt=" + amt;
                // The raw resource stream goes to the encryptor; any failure opening it or
                // encrypting falls to the catch and shows the retry toast.
                InputStream input = getBaseContext().getResources()
                        .openRawResource(R.raw.rto);
                String encrtext = security.ChallanEncryptor.encrypt(echallanNo, input);
                // Removes every newline, so the extra passed on is a single line.
                encrtext = encrtext.replace("\n", "");
                // PaymentWebView receives the encrypted text, the plain number and userId; this
                // activity is not finished, so it stays on the back stack.
                Intent intent = new Intent(getApplicationContext(), PaymentWebView.class);
                intent.putExtra("demand", "13");
                intent.putExtra("encrypted", encrtext);
                intent.putExtra("challan_no_plain", plainEchallanNo);
                intent.putExtra("user_id", userId);
                startActivity(intent);
            }
        }
        catch(Exception e){
            Toast.makeText(getApplicationContext(), "Try after some time", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countersignature);
        Toolbar toolbar = findViewById(R.id.toolbarcs);
        setSupportActionBar(toolbar);

        // Wraps the tax result section, which is hidden whenever the registration text changes and
        // shown when Get Tax starts a calculation.
        LinearLayout layout = (LinearLayout) findViewById(R.id.hidecs);
        Button backButton = (Button) findViewById(R.id.csback);

        Button getTaxButton = (Button) findViewById(R.id.getcstax);
        Button paymentButton = (Button) findViewById(R.id.cspayment);

        final EditText reg_no = (EditText) findViewById(R.id.csreg_no);
        final EditText name = (EditText) findViewById(R.id.csowner_name);
        final EditText address = (EditText) findViewById(R.id.owner_address);
        searchButton = (ImageButton) findViewById(R.id.cs_button);

        progressBar = findViewById(R.id.pro);

        regStatusView = (TextView) findViewById(R.id.regcs);



        reg_no.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        // Get Tax stays disabled until a search has been started for a non-empty registration
        // number.
        getTaxButton.setEnabled(false);
        officeSpinner = (Spinner) findViewById(R.id.spinner3);
        taxModeSpinner = (Spinner) findViewById(R.id.taxmode);
        periodSpinner = (Spinner) findViewById(R.id.noofyrs);
        officeItems = new ArrayList<String>();
        taxModeItems = new ArrayList<String>();
        yearItems = new ArrayList<String>();

        taxModeSpinner.setEnabled(false);
        periodSpinner.setEnabled(false);

        fromDateView = (TextView) findViewById(R.id.cs_from);
        toDateView = (TextView) findViewById(R.id.cs_to);
        taxAmountView = (TextView) findViewById(R.id.cs_taxamount);
        fineView = (TextView) findViewById(R.id.cs_fine);
        grandTotalView = (TextView) findViewById(R.id.csgrandtotal);




        /**
         * Fetches: Logged IP Address and MAC Address of the user
         */
        Intent intent = getIntent();
        // getExtras returns null when the Intent carries no extras, and the next line would then
        // throw.
        extras = intent.getExtras();
        loggedinIp = extras.getString("mip");
        loggedinMac = extras.getString("mmac");
        userId = extras.getString("user_id");
        mobile = extras.getString("mobile");

        getTaxButton.setEnabled(false);
        // Loads the office dropdown data as soon as the screen opens; that task's onPostExecute
        // attaches the spinner listeners once the request is queued, not when its reply arrives.
        new FetchDropdownsTask().execute("https://goatransport.gov.in:8082/api/GetCountersignDrops");
        reg_no.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        name.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        address.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        // Does the same as the toolbar arrow: it opens MainWork and finishes this screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent homeIntent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(homeIntent);
                finish();
            }
        });
        // Toolbar back arrow: home screen
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.whiteback));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent homeIntent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(homeIntent);
                finish();
            }
        });


        reg_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit invalidates the last search: it shows the search button, clears the
                // shown registration and paid-upto text, hides the results and disables Get Tax
                // until the next search.
                searchButton.setVisibility(View.VISIBLE);
                regStatusView.setText("");
                TextView paidUptoView = (TextView) findViewById(R.id.cstaxpaid);
                paidUptoView.setText("");
                layout.setVisibility(View.GONE);

                getTaxButton.setEnabled(false);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes all whitespace, so "GA 01 X 1234" becomes "GA01X1234".
                String regno = reg_no.getText().toString().replaceAll("\\s", "");

                // Writing the text back fires the watcher above, which disables Get Tax, so the
                // enable at the end of this handler has to come after this line.
                reg_no.setText(regno);
                if (TextUtils.isEmpty(reg_no.getText().toString())) {
                    reg_no.setError("Registration No cannot be empty");
                } else {
                    regStatusView.setText(reg_no.getText().toString());
                    regNo = reg_no.getText().toString().toUpperCase();

                    // The paid-upto and owner lookups run in parallel with no order between them,
                    // and Get Tax is enabled as soon as both are queued, before either reply.
                    new FetchPaidUptoTask().execute("https://goatransport.gov.in:8082/api/GetCsPaidUpto", regNo);
                    new FetchOwnerInfoTask().execute("https://goatransport.gov.in:8082/api/GetCsOwnerInfo", regNo);
                    getTaxButton.setEnabled(true);
                }
            }
        });


        getTaxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check if any of the input fields are empty

                String regnNo = reg_no.getText().toString();
                // All three fields are checked before deciding, so every empty one gets its own
                // error at once; a stored value is replaced only when its field is non-empty, so
                // otherwise the earlier value stays.
                if (TextUtils.isEmpty(regnNo)) {
                    reg_no.setError("Registration No cannot be empty");
                } else {
                    regNo = reg_no.getText().toString().toUpperCase();
                }


                // get owner info
                String owner = name.getText().toString();
                if (TextUtils.isEmpty(owner)) {
                    name.setError("Name cannot be empty");
                } else {
                    ownerName = name.getText().toString();
                }


                // get owner address
                String ownerAddr = address.getText().toString();
                if (TextUtils.isEmpty(ownerAddr)) {
                    address.setError("Address cannot be empty");
                } else {
                    ownerAddress = address.getText().toString();
                }
                // handle case with no inputs
                if(TextUtils.isEmpty(regnNo) || TextUtils.isEmpty(owner) || TextUtils.isEmpty(ownerAddr)) {
                    Toast.makeText(getApplicationContext(), "These Fields cannot be left empty", Toast.LENGTH_SHORT).show();
                }  else {
                    progressBar.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.VISIBLE);
                    // Disabling here stops a second click from queuing duplicate requests; only a
                    // new search enables the button again.
                    getTaxButton.setEnabled(false);
                    // Both requests read the static values, which may still be null; the tax mode
                    // "Y" and the period "1" are sent as fixed strings.
                    new FetchRtoCodeTask().execute(csOfficeName);
                    new UpdateTaxDetailsTask().execute(regNo, "Y", "1", csTaxPaidUpto);
                }
            }

        });


        paymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Redirecting to Payment page may take some time", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.VISIBLE);
                // Sends the values stored by the last search and Get Tax; if ownerName is still
                // null, the name clean-up in that task throws and its outer catch shows the
                // exception text.
                new InitiatePaymentTask().execute(regNo, ownerName, ownerAddress, rtoCode);

            }
        });

        /**
         * This Block will automatically logout user after 20 minutes
         */

        timeoutHandler = new Handler();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Opens LoginActivity, removes the stored login keys from PREFS with a synchronous
                // commit, then finishes this screen.
                SharedPreferences.Editor editor = getSharedPreferences("PREFS", MODE_PRIVATE).edit();
                Intent loginIntent = new Intent(countersignature.this, LoginActivity.class);
                startActivity(loginIntent);
                editor.remove("UserLoginId");
                editor.remove("UserFullName");
                editor.remove("mob");
                editor.commit();
                finish();
            }
        };
        // 1200000 ms is 20 minutes; each user interaction restarts this countdown.
        timeoutHandler.postDelayed(timeoutRunnable, 1200000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending logout, so it cannot open LoginActivity after this screen is
        // destroyed.
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Sends the payment-in-progress message for the current echallan
     */
    public final class SendPaymentMessageTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] params) {
            try {
                // The text is built with + in place of spaces, from challanNo, vehicleNo, amount
                // and mobile; any of these still null is inserted as the word null.
                String message = "Your+CounterSignature+Tax+Payment+is+in+progress+against+Echallan+No.+"
                        + challanNo + "+,+Vehicle+No.+" + vehicleNo + "+,+Amount+Rs.+"
                        + amount + "+,+Mobile+No.+" + mobile
                        + "+,+-+Goa+Transport+Department";
                // Like every task in this class, it creates a new RequestQueue for a single
                // request instead of sharing one.
                try {
                    // Creates RequestQueue object
                    RequestQueue requestQ = Volley.newRequestQueue(getApplicationContext());

                    // Creates JSON request object
                    JSONObject requestJson = new JSONObject();

                    // Puts request data in the JSON request object
                    requestJson.put("imei", loggedinIp);
                    // The device value goes under the key imei here, while the other request
                    // bodies use LoggedinIp or loggedinIp.
                    requestJson.put("mac", loggedinMac);
                    requestJson.put("message", message);
                    requestJson.put("mobile", mobile);
                    requestJson.put("UserId", userId);

                    // Configure class object with the specified details
                    Request jsonReq = new CsSendSmsRequest(requestJson, new IgnoredResponseListener(), new IgnoreErrorListener());

                    // A 30-second timeout with Volley's default retry count and backoff
                    // multiplier, the same policy as every request in this class.
                    jsonReq.setRetryPolicy(new DefaultRetryPolicy(1000 * 30, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    // Adds the configured response object to the RequestQueue
                    requestQ.add(jsonReq);
                } catch (JSONException e) {
                    // Only JSONException is logged here; any other exception reaches the outer
                    // catch, which shows nothing.
                    Log.d("RESPONSE", e.getMessage());
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(Object aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * AsyncTask class with overridden doInBackground method
     */
    public final class FetchDropdownsTask extends AsyncTask {
        /**
         * The same instance as countersignature.this, kept as a public field on the task object
         * that is handed to its response listener.
         */
        public final countersignature activity = countersignature.this;

        @Override
        public final Object doInBackground(Object[] params) {
            try {
                // params[0] is the endpoint URL given to execute; a missing or non-String argument
                // throws outside the inner try and shows the Can't Proceed toast.
                String url = (String) params[0];
                try {

                    // Creates RequestQueue object
                    RequestQueue requestQ = Volley.newRequestQueue(getApplicationContext());

                    // Creates JSON request object
                    JSONObject requestJson = new JSONObject();

                    // Puts request data in the JSON request object
                    requestJson.put("UserId", userId);
                    requestJson.put("LoggedinIp", loggedinIp);
                    requestJson.put("LoggedinMac", loggedinMac);

                    // Configure class object with the specified details
                    Request jsonReq = new UrlJsonRequest(url, requestJson, new CsOfficesResponseListener(this), new ErrorLogListener());

                    jsonReq.setRetryPolicy(new DefaultRetryPolicy(1000 * 30, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    // Adds the configured response object to the RequestQueue
                    requestQ.add(jsonReq);
                } catch (Exception e) {
                    Log.d("RESPONSE", e.getMessage());
                }
            }
            catch (Exception e) {
                // doInBackground runs off the main thread, so the toast has to be posted through
                // runOnUiThread.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT)
                        .show());
            }
            return null;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(Object aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread once the request is queued, so a selection made before this
            // point reaches no listener.
            officeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
            taxModeSpinner.setOnItemSelectedListener(new SpinnerEnableButtonListener(this));
            periodSpinner.setOnItemSelectedListener(new NoOpItemSelectedListener());
        }

    }



    // This class fetches the tax details from server by calling a web service
    public final class UpdateTaxDetailsTask extends AsyncTask {
        public final countersignature activity = countersignature.this;

        @Override
        public final Object doInBackground(Object[] params) {
            try {
                // The arguments come in the order queued by the Get Tax click: regNo, tax mode,
                // period and csTaxPaidUpto.
                String regnNo = (String) params[0];
                String taxMode = (String) params[1];
                String noOfYears = (String) params[2];
                String taxPaidUpto = (String) params[3];

                try {
                    // Creates RequestQueue object
                    RequestQueue requestQ = Volley.newRequestQueue(getApplicationContext());

                    // Creates JSON request object
                    JSONObject requestJson = new JSONObject();

                    // Puts request data in the JSON request object
                    requestJson.put("regnNo", regnNo);
                    requestJson.put("userId", userId);
                    requestJson.put("loggedinIp", loggedinIp);
                    requestJson.put("loggedinMac", loggedinMac);
                    requestJson.put("taxMode", taxMode);
                    requestJson.put("taxPeriod", noOfYears);
                    // When csTaxPaidUpto is null, org.json's put removes the key, so the body is
                    // sent without it.
                    requestJson.put("csTaxPaidUpto", taxPaidUpto);

                    // Configure class object with the specified details
                    CalculateCsFeesRequest jsonReq = new CalculateCsFeesRequest(requestJson, new TaxResponseListener(this), new IgnoreErrorListener());

                    jsonReq.setRetryPolicy(new DefaultRetryPolicy(1000 * 30, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    // Adds the configured response object to the RequestQueue
                    requestQ.add(jsonReq);
                } catch (JSONException e) {
                    Log.d("RESPONSE", e.getMessage());
                }
            }
            catch (Exception ex) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT)
                        .show());
            }
            return null;
        }

        /**
         * Cuts the input to its first ten characters, so a value like yyyy-MM-ddTHH:mm:ss becomes
         * yyyy-MM-dd, then rewrites it as dd-MM-yyyy; input that does not start with a date throws
         * ParseException, and null throws NullPointerException.
         */
        public final String convertDate(String serverFormattedDate) throws ParseException {
            if (serverFormattedDate.length() > 10) {
                serverFormattedDate = serverFormattedDate.substring(0, 10);
            }

            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(serverFormattedDate);
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

            return dateFormat.format(date);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(Object aVoid) {
            super.onPostExecute(aVoid);
        }

    }

    /**
     *  Sends the CS payment details to the server
     *  to get the challan no and other details
     */
    public final class InitiatePaymentTask extends AsyncTask {
        public final countersignature activity = countersignature.this;

        @Override
        public final Object doInBackground(Object[] params) {
            try {

                // These locals shadow the activity fields of the same names; the payment click
                // passes those fields, so they hold the same values as at the moment of the click.
                String regnNo = (String) params[0];
                String ownerName = (String) params[1];
                String ownerAddress = (String) params[2];
                String rtoCode = (String) params[3];

                // Date.toString text in the device's default time zone; the line below then strips
                // quote, slash, brackets, dot, apostrophe, colon and comma from the owner name, so
                // "A.B. (X)" becomes "AB X".
                String currentDate = Calendar.getInstance().getTime().toString();

                // Created owner name without special characters.
                String cleanOwnerName = ownerName.replace("\"", "").replace("/", "").replace("(", "").replace(")", "").replace(".", "").replace("'", "").replace(":", "").replace(",", "");

                // parseInt throws NumberFormatException when userId is null or not an integer, and
                // the outer catch then shows the exception text and queues nothing.
                Integer loggedUserId = Integer.parseInt(userId);

                // Creates RequestQueue object
                RequestQueue requestQ = Volley.newRequestQueue(getApplicationContext());

                // Creates JSON request object
                JSONObject requestJson = new JSONObject();

                try {
                    // Every payment body carries these fixed values, DemandId 14 and
                    // ServicerGroupCode 391.
                    Integer DemandId = 14;
                    Integer ServicerGroupCode = 391;
                    // The argument order must match the constructor: rtoCode is passed twice, "GA"
                    // and "true" are fixed strings, and the user id is widened to BigInteger.
                    Paymentinitiatecs paymentinitiatecs = new Paymentinitiatecs(DemandId, ServicerGroupCode, regnNo, cleanOwnerName,
                            "Y", "1", csFinalAmt, csFinalFine, csTotalAmt, taxFromDate, taxToDate, rtoCode, "GA",
                            rtoCode, "true", BigInteger.valueOf(loggedUserId), currentDate, loggedinIp, loggedinMac);

                    Gson processor = new Gson();


                    // Gson writes the object as text, which is then parsed back into the
                    // JSONObject form that the request constructor takes.
                    String jsonString = processor.toJson(paymentinitiatecs);
                    try {
                        requestJson = new JSONObject(jsonString);
                        Log.d("My App", requestJson.toString());
                    } catch (Throwable t) {
                        // On a parse failure, requestJson stays the empty object created above and
                        // is still sent.
                        Log.e("My App", "Could not parse malformed JSON: \"" + jsonString + "\"");
                    }

                } catch (Exception e) {
                    // A failure while building the body only shows a toast; the request below is
                    // still queued, with the empty body.
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Registration details not found for", Toast.LENGTH_SHORT).show());
                }

                // Configure class object with the specified details
                Request jsonReq = new PayCounterSignatureFeeRequest(requestJson, new CsEchallanResponseListener(this), new IgnoreErrorListener());

                jsonReq.setRetryPolicy(new DefaultRetryPolicy(1000 * 30, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                // Adds the configured response object to the RequestQueue
                requestQ.add(jsonReq);


            } catch (Exception ex) {
                // Shows the exception's own text, unlike the fixed messages used by the other
                // tasks.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT)
                        .show());
            }
            return null;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(Object aVoid) {
            super.onPostExecute(aVoid);
        }

    }

    /**
     * Sends only the user and device values in the body; the office name never goes to the server
     * and is handed only to the response listener.
     */
    public final class FetchRtoCodeTask extends AsyncTask {
        public final countersignature activity = countersignature.this;

        @Override
        public final Object doInBackground(Object[] params) {
            try {
                // Taken from the static csOfficeName, which may still be null when Get Tax is
                // clicked.
                String officeName = (String) params[0];

                try {


                    // Creates RequestQueue object
                    RequestQueue requestQ = Volley.newRequestQueue(getApplicationContext());

                    // Creates JSON request object
                    JSONObject requestJson = new JSONObject();

                    // Puts request data in the JSON request object
                    requestJson.put("UserId", userId);
                    requestJson.put("LoggedinIp", loggedinIp);
                    requestJson.put("LoggedinMac", loggedinMac);

                    // Configure class object with the specified details
                    Request jsonReq = new CountersignDropsRequest(requestJson, new CsOfficeResponseListener(this, officeName), new ErrorLogListener());

                    jsonReq.setRetryPolicy(new DefaultRetryPolicy(1000 * 30, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    // Adds the configured response object to the RequestQueue
                    requestQ.add(jsonReq);
                } catch (Exception e) {
                    Log.d("RESPONSE", e.getMessage());
                }
            }
            catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT)
                        .show());
            }
            return null;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(Object aVoid) {
            super.onPostExecute(aVoid);

        }

    }


    /**
     * Posts regnNo together with the user and device values to the URL in params[0]; both of its
     * listeners receive this task object.
     */
    public final class FetchOwnerInfoTask extends AsyncTask {
        public final countersignature activity = countersignature.this;

        @Override
        public final Object doInBackground(Object[] params) {
            try {

                String url = (String) params[0];
                String regnNo = (String) params[1];
                try {


                    // Creates RequestQueue object
                    RequestQueue requestQ = Volley.newRequestQueue(getApplicationContext());

                    // Creates JSON request object
                    JSONObject requestJson = new JSONObject();

                    requestJson.put("regnNo", regnNo);
                    requestJson.put("userId", userId);
                    requestJson.put("loggedinIp", loggedinIp);
                    requestJson.put("loggedinMac", loggedinMac);

                    Request jsonReq = new UrlJsonRequest(url, requestJson, new CsOwnerInfoListener(this), new CountersignatureErrorListener(this));
                    jsonReq.setRetryPolicy(new DefaultRetryPolicy(1000 * 30, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    // Adds the configured response object to the RequestQueue
                    requestQ.add(jsonReq);
                } catch (Exception e) {
                    Log.d("RESPONSE", e.getMessage());
                }
            }
            catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT)
                        .show());
            }
            return null;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(Object aVoid) {
            super.onPostExecute(aVoid);
            // Runs right after the request is queued and replaces the office listener attached by
            // FetchDropdownsTask, so SpinnerSelectionListener no longer gets office selections
            // after a search.
            officeSpinner.setOnItemSelectedListener(new NoOpItemSelectedListener());
        }

    }

    /**
     * Sends the same body as FetchOwnerInfoTask, but its response listener receives the activity
     * itself rather than the task.
     */
    public final class FetchPaidUptoTask extends AsyncTask {
        public final countersignature activity = countersignature.this;

        @Override
        public final Object doInBackground(Object[] params) {
            try {

                String url = (String) params[0];
                String regnNo = (String) params[1];
                try {


                    // Creates RequestQueue object
                    RequestQueue requestQ = Volley.newRequestQueue(getApplicationContext());

                    // Creates JSON request object
                    JSONObject requestJson = new JSONObject();

                    requestJson.put("regnNo", regnNo);
                    requestJson.put("userId", userId);
                    requestJson.put("loggedinIp", loggedinIp);
                    requestJson.put("loggedinMac", loggedinMac);

                    // The error listener gets this task while the response listener gets the
                    // activity, so each reaches the screen through a different object.
                    Request jsonReq = new UrlJsonRequest(url, requestJson, new CsTaxResponseListener(countersignature.this), new ProgressErrorListener(this));
                    jsonReq.setRetryPolicy(new DefaultRetryPolicy(1000 * 30, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    // Adds the configured response object to the RequestQueue
                    requestQ.add(jsonReq);
                } catch (Exception e) {
                    Log.d("RESPONSE", e.getMessage());
                }
            }
            catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT)
                        .show());
            }
            return null;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(Object aVoid) {
            super.onPostExecute(aVoid);
            // Both lookup tasks make this same listener swap, so the result is the same whichever
            // one finishes last.
            officeSpinner.setOnItemSelectedListener(new NoOpItemSelectedListener());
        }

    }

}
