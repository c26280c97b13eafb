/*
 * Collects a vehicle registration number, goods details and route, asks a server for the
 * applicable cess, and then starts payment by posting a payment record and opening a payment web
 * view with an encrypted challan reference. onCreate wires the views and starts the dropdown
 * request. The lookup, get-cess and payment buttons each start an AsyncTask whose doInBackground
 * only builds a JSON body and queues a Volley request, so results arrive later in separate
 * listener objects on the main thread. Tasks and listeners share state through this activity's
 * fields, several of them static, such as registrationNo, cessCategory, unitId and quantity. A
 * Handler timer logs the user out after 20 minutes without interaction.
 */
package com.obteza.goatransport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obteza.goatransport.POJO.*;
import com.obteza.goatransport.ui.login.LoginActivity;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import security.ChallanEncryptor;

/**
 * Static fields are shared by every instance of this screen and can be written from outside it, as
 * CessUnitSpinnerListener does with unitId. Instance fields hold the form values last accepted by
 * the get-cess button and the session values taken from the launching Intent.
 */
public class cess extends AppCompatActivity {
    public static String checkpostName;
    public ProgressBar progressBar;
    /**
     * Registration number last accepted by the lookup or get-cess button. The lookup button
     * removes all whitespace from it first, and PaymentTask receives it as a positional argument.
     */
    public static String registrationNo;
    public ImageButton cessButton;
    public LinearLayout resultLayout;
    public TextView rateView;
    public TextView amountView;
    public Spinner cpSpinner;
    /**
     * Material category. Both the lookup and the get-cess paths stop after validation while it is
     * null. When it is longer than four characters, only its last two characters are used.
     */
    public static String cessCategory;
    /**
     * Unit chosen in the unit spinner: the part of the item text before the first "kk". It is set
     * to empty when nothing is selected.
     */
    public static String unitId;
    public String address;
    public String fromPlace;
    /**
     * Quantity text last accepted by the get-cess button. The input filter caps it at 10
     * characters.
     */
    public static String quantity;
    public String toPlace;
    public String consigneeName;
    public String consignerName;
    public Button getCessButton;
    public String ownerName;
    /**
     * echallanNo, vehicleNo and amount are read only by SmsNotifyTask when it composes the message
     * text.
     */
    public String echallanNo;
    public Spinner goodTypeSpinner;
    public Spinner unitSpinner;
    public String userId;
    public ArrayList<String> goodTypeItems;
    public ArrayList<String> unitItems;
    public ArrayList<String> cpItems;

    public String vehicleNo;
    /**
     * Taken from the launching Intent's "mobile" extra. SmsNotifyTask uses it both as the
     * recipient and inside the message text.
     */
    public String mobile;
    public String amount;

    /**
     * Extras of the launching Intent. onCreate assumes they are present and reads mip, mmac,
     * user_id and mobile from them.
     */
    public Bundle extras = null;
    public String loggedInMac;
    public String loggedInIp;

    /**
     * checkpostCode and officeId start empty. PaymentTask sends checkpostCode as it is and parses
     * officeId with Integer.parseInt, which throws on the empty default.
     */
    public String checkpostCode = "";
    public String officeId = "";
    /**
     * cessAmount, materialType and cessRate are read by PaymentTask when it builds the payment
     * record. cessAmount must be at least three characters long because PaymentTask strips its
     * last three.
     */
    public String cessAmount;
    public Integer materialType;
    public String cessRate;
    public String officeCode;

    // auto logout after inactivity
    public Handler timeoutHandler;
    /**
     * Posted on timeoutHandler with a 1200000 ms delay. It is removed and re-posted on every user
     * interaction, and removed in onDestroy so it cannot fire after the screen is gone.
     */
    public Runnable logoutTask;

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        // restart the 20 minute (1200000 ms) inactivity timer
        timeoutHandler.removeCallbacks(logoutTask);
        timeoutHandler.postDelayed(logoutTask, 1200000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending logout so the Runnable does not start LoginActivity after this
        // activity has been destroyed.
        timeoutHandler.removeCallbacks(logoutTask);
    }


    /**
     * Decides whether to open the payment page for an e-challan from the amount, the challan
     * status code and the days of validity. strtotalamt must parse as a double, and validityDays
     * as an int wherever it is read, or a NumberFormatException propagates to the caller. Statuses
     * N and U redirect at once and S only shows a message. F and a blank status redirect only with
     * 7 or fewer validity days, and P redirects under the same condition. Any other status never
     * redirects. payablestatus records whether the common redirect at the end still has to run.
     */
    public final void startPayment(String echalannumber, String strtotalamt, String echallanStatus, String validityDays, String requestStatus){
        boolean payablestatus = true;
        if(Double.parseDouble(strtotalamt)>0)
        {
            if(requestStatus!="" && echalannumber!=null )
            {

                if(echallanStatus!=null && !echallanStatus.isEmpty())
                {

                    // These statuses redirect here and clear the flag, so the final block does not
                    // redirect a second time.
                    if(echallanStatus.equals("N") || echallanStatus.equals("U"))
                    {
                        redirectToPayment(echalannumber, strtotalamt);
                        Toast.makeText(getApplicationContext(), "Please wait till your registration details get updated", Toast.LENGTH_SHORT).show();
                        payablestatus = false;
                    }
                    else if(echallanStatus.equals("S"))
                    {
                        Toast.makeText(getApplicationContext(), "Please wait till your registration details get updated", Toast.LENGTH_SHORT).show();
                        payablestatus = false;
                    }

                    else if(echallanStatus.equals("F"))
                    {

                        // Example: status F with validityDays "10" clears the flag and nothing
                        // happens. With "5" the flag stays true and the final block redirects.
                        if(Integer.parseInt(validityDays)>7)
                        {

                            payablestatus = false;
                        }
                    }

                    else
                    {
                        if(echallanStatus.equals("P"))
                        {

                            // Example: status P with validityDays "3" redirects here, while "9"
                            // does nothing.
                            if (Integer.parseInt(validityDays)<= 7)
                            {

                                redirectToPayment(echalannumber, strtotalamt);
                                payablestatus = false;
                                Toast.makeText(getApplicationContext(), "Re-directed to payment website", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Runs for every status that reaches this branch, including P, so the
                        // final block never redirects for them.
                        payablestatus = false;
                    }

                }
                else {
                    //if registration updated return status is blank then treat as registration is not updated yet
                    if(Integer.parseInt(validityDays)>7)
                    {
                        // A blank status with 8 or more validity days stops here. With 7 or fewer,
                        // the flag stays set and execution falls through to the final redirect.
                        payablestatus = false;
                    }
                }
            }
            else
            {
                // Without a request status or a challan number there is no redirect.
                payablestatus = false;
            }


            // The flag is still set here only for status F, or a blank status, with at most 7
            // validity days.
            if(payablestatus){
                redirectToPayment(echalannumber, strtotalamt);
                Toast.makeText(getApplicationContext(), "var message will be printed here", Toast.LENGTH_SHORT).show();

            }

        }
        else
        {
            Toast.makeText(getApplicationContext(), "Cannot proceed. Amount must be greater than 0 !", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Encrypts the challan number and total into one parameter string and hands it to
     * PaymentWebView. An empty ref_no does nothing. A null ref_no, an unreadable raw resource or
     * any encryption failure is caught and reported with a toast.
     */
    public final void redirectToPayment(String ref_no, String total_amt) {
        try
        {
            String encrypted =null;

            if (!(ref_no.equals(""))) {
                // Example: ref_no "E123" and total "450" give the plain text "echallanno=E123|
                // totalamt=450", including the space after the bar.
                String par = "echallanno=" + ref_no + "| totalamt=" + total_amt;
                // ChallanEncryptor.encrypt receives the parameter text together with the raw
                // resource stream as its key input.
                encrypted = ChallanEncryptor.encrypt(par, getBaseContext().getResources().openRawResource(R.raw.rto));
                // Line breaks are removed so the result is a single-line value in the Intent
                // extra.
                encrypted = encrypted.replace("\n", "");

                Intent intent = new Intent(getApplicationContext(), PaymentWebView.class);
                intent.putExtra("demand", "13");
                intent.putExtra("encrypted", encrypted);
                // The plain challan number and user id travel alongside the encrypted text.
                intent.putExtra("challan_no_plain", ref_no);
                intent.putExtra("user_id", userId);
                startActivity(intent);

            }
        }catch (Exception ex){
            Toast.makeText(getApplicationContext(), "Try after some time", Toast.LENGTH_SHORT).show();
        }

    }




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cess);
        //initialize views
        final Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbarcess);
        setSupportActionBar(mActionBarToolbar);

        final EditText regNoEdit = (EditText) findViewById(R.id.cessreg_no);
        final EditText ownerNameEdit = (EditText) findViewById(R.id.cesssowner_name);
        final EditText addressEdit = (EditText) findViewById(R.id.cad);

        Button homeButton = (Button) findViewById(R.id.homeback);

        progressBar = (ProgressBar) findViewById(R.id.pro);
        Button paymentButton = (Button) findViewById(R.id.payment);
        resultLayout = (LinearLayout) findViewById(R.id.hidec);
        getCessButton = (Button) findViewById(R.id.getctax);
        final TextView regNoLabel = (TextView) findViewById(R.id.tcessreg_no);
        cessButton = (ImageButton) findViewById(R.id.cess_button);
        // Get-cess stays disabled until the lookup button accepts a registration number or the
        // quantity is edited.
        getCessButton.setEnabled(false);
        final EditText consigneeEdit = (EditText) findViewById(R.id.cessconsignee_name);
        final EditText consignerEdit = (EditText) findViewById(R.id.cessconsigner_name);
        final EditText fromEdit = (EditText) findViewById(R.id.cessfrom_name);
        final EditText toEdit = (EditText) findViewById(R.id.cessto_name);
        final EditText quantityEdit = (EditText) findViewById(R.id.quentity);
        rateView = (TextView) findViewById(R.id.cessrate);
        amountView = (TextView) findViewById(R.id.cessamount);
        cpSpinner = (Spinner) findViewById(R.id.cesscp);
        goodTypeSpinner = (Spinner) findViewById(R.id.cessgoodtype);
        unitSpinner = (Spinner) findViewById(R.id.cessunit);
        cpItems = new ArrayList<String>();
        goodTypeItems = new ArrayList<String>();
        unitItems = new ArrayList<String>();


        // getExtras returns null when the Intent carries no extras, in which case the following
        // reads throw.
        extras = getIntent().getExtras();
        loggedInIp = extras.getString("mip");
        loggedInMac = extras.getString("mmac");
        userId = extras.getString("user_id");
        mobile = extras.getString("mobile");
        // The progress bar shown here is hidden by CessDropsTask's error handler on failure.
        // Results stay invisible until get-cess is pressed.
        resultLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        //get cess checkpost
        new CessDropsTask().execute("https://cess.example:8082/api/GetCessDrops");

        //assigning all caps text filters for edittexts
        regNoEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // AllCaps upper-cases text as it is typed, so every value read from these fields is upper
        // case.
        ownerNameEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        consigneeEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        consignerEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        fromEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        toEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        addressEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        //assigning filters for quentity edittext
        quantityEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});


        //text change listeners
        regNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Any change to the registration number invalidates earlier results: the label is
            // cleared, results are hidden and get-cess is disabled until the lookup button is
            // pressed again. This also fires when the lookup button rewrites the text without
            // spaces.
            @Override
            public void afterTextChanged(Editable s) {

                //show cess data lookup button
                cessButton.setVisibility(View.VISIBLE);
                //update registration no text view
                regNoLabel.setText("");
                //hide the result layout
                resultLayout.setVisibility(View.GONE);
                getCessButton.setEnabled(false);
            }
        });

        //cess data lookup button click listener

        cessButton.setOnClickListener(new View.OnClickListener() {
            // Normalises the number and validates it. When a category is known, it requests cess
            // details for a fixed quantity of 1000.
            @Override
            public void onClick(View v) {
                String str = regNoEdit.getText().toString();
                // All whitespace is removed, so "AB 12 CD 3456" becomes "AB12CD3456".
                str = str.replaceAll("\\s","");
                // setText fires the watcher above, which disables get-cess. The enabling line
                // below runs after the watcher, so this order leaves the button enabled.
                regNoEdit.setText(str);

                //hide result layout
                resultLayout.setVisibility(View.GONE);

                if (TextUtils.isEmpty(regNoEdit.getText().toString())) {
                    regNoEdit.setError("Registration No cannot be empty");
                } else {
                    registrationNo = regNoEdit.getText().toString();
                    regNoLabel.setText(regNoEdit.getText().toString());
                    getCessButton.setEnabled(true);

                    if (cessCategory != null) {
                        String categoryCode = "";

                        // A category longer than four characters contributes only its last two.
                        // For example, "CAT0512" gives "12" and materialId "012", while a short
                        // "7" gives "07".
                        if (cessCategory.length() > 4) {
                            categoryCode = cessCategory.substring(cessCategory.length() - 2);
                        } else {
                            categoryCode = cessCategory;
                        }

                        String materialId = "0" + categoryCode.trim();
                        progressBar.setVisibility(View.VISIBLE);
                        // Arguments are registration number, material id and quantity, in the
                        // order CessLookupTask reads them.
                        new CessLookupTask().execute(registrationNo, materialId, "1000");
                    }

                }
            }
        });



        //quentity change listener
        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the quantity hides old results and re-enables get-cess, even when no
                // lookup has been done.
                resultLayout.setVisibility(View.GONE);
                getCessButton.setEnabled(true);
            }
        });





        //home button click listener
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the home button and the toolbar navigation open MainWork and finish this
                // screen, so going back does not return here.
                Intent intent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(intent);
                finish();
            }
        });

        mActionBarToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.whiteback));
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(intent);
                finish();
            }
        });

//calculate cess tax based on user inputs
        getCessButton.setOnClickListener(new View.OnClickListener() {
            // Validates each field separately so every empty one gets its own error mark, and
            // copies non-empty values into the fields PaymentTask later receives. A value accepted
            // on an earlier click is kept even if its field is now empty. The amount is requested
            // only when all eight fields are filled and cessCategory is non-null.
            @Override
            public void onClick(View v) {

                if(TextUtils.isEmpty(regNoEdit.getText().toString())) {
                    regNoEdit.setError("Registration No cannot be empty");

                } else {
                    registrationNo = regNoEdit.getText().toString();
                }

                //quantiy
                if(TextUtils.isEmpty(quantityEdit.getText().toString())) {
                    quantityEdit.setError("Quentity cannot be empty");
                } else {
                    quantity = quantityEdit.getText().toString();
                }

                //name of the carrier
                if(TextUtils.isEmpty(ownerNameEdit.getText().toString())) {
                    ownerNameEdit.setError("Name cannot be empty");
                } else {
                    ownerName = ownerNameEdit.getText().toString();

                }

                if(TextUtils.isEmpty(addressEdit.getText().toString())) {
                    addressEdit.setError("Address cannot be empty");
                } else {
                    address = addressEdit.getText().toString();

                }

                if(TextUtils.isEmpty(consigneeEdit.getText().toString())) {
                    consigneeEdit.setError("Consignee cannot be empty");
                } else {
                    consigneeName = consigneeEdit.getText().toString();
                }

                if(TextUtils.isEmpty(consignerEdit.getText().toString())) {
                    consignerEdit.setError("Consigner No cannot be empty");
                } else {
                    consignerName = consignerEdit.getText().toString();
                }

                if(TextUtils.isEmpty(fromEdit.getText().toString())) {
                    fromEdit.setError("From Place cannot be empty");
                } else {
                    fromPlace = fromEdit.getText().toString();
                }

                if(TextUtils.isEmpty(toEdit.getText().toString())) {
                    toEdit.setError("To Place cannot be empty");
                } else {
                    toPlace = toEdit.getText().toString();
                }


                // The fields are checked again as a whole because the per-field checks above do
                // not stop execution.
                if (TextUtils.isEmpty(regNoEdit.getText().toString()) || TextUtils.isEmpty(quantityEdit.getText().toString())
                        || TextUtils.isEmpty(ownerNameEdit.getText().toString()) || TextUtils.isEmpty(addressEdit.getText().toString())
                        || TextUtils.isEmpty(consigneeEdit.getText().toString()) || TextUtils.isEmpty(consignerEdit.getText().toString())
                        || TextUtils.isEmpty(fromEdit.getText().toString()) || TextUtils.isEmpty(toEdit.getText().toString())) {

                    Toast.makeText(getApplicationContext(), "These Fields cannot be left empty", Toast.LENGTH_SHORT).show();
                } else if (cessCategory != null) {
                    // Disabling the button prevents a second request until the quantity or
                    // registration input changes again.
                    getCessButton.setEnabled(false);
                    quantity = quantityEdit.getText().toString();
                    resultLayout.setVisibility(View.VISIBLE);
                    String categoryCode = "";
                    if (cessCategory.length() > 4) {
                        categoryCode = cessCategory.substring(cessCategory.length() - 2);
                    } else {
                        categoryCode = cessCategory;
                    }
                    // materialId is derived from cessCategory exactly as in the lookup button.
                    String materialId = "0" + categoryCode.trim();

                    progressBar.setVisibility(View.VISIBLE);
                    // CessAmountTask reads the arguments in this order: registration number,
                    // material id, quantity.
                    new CessAmountTask().execute(registrationNo, materialId, quantity);
                }
            }
        });


        paymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the values stored by the last get-cess click together with checkpostCode
                // and officeId. PaymentTask reads them by position, so this order must match its
                // args indices 0 to 9.
                progressBar.setVisibility(View.VISIBLE);

                Toast.makeText(getApplicationContext(), "Redirecting to Payment page may take some time", Toast.LENGTH_LONG).show();

                new PaymentTask().execute(ownerName, address, registrationNo, consigneeName, consignerName, fromPlace, toPlace, quantity, checkpostCode, officeId);
            }
        });

        // auto logout: clear the login and return to the login screen
        timeoutHandler = new Handler();
        // Starts LoginActivity, removes the stored login keys and finishes this screen. commit
        // writes the removal synchronously before finish runs.
        logoutTask = new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                Intent intent = new Intent(cess.this, LoginActivity.class);
                startActivity(intent);
                edit.remove("UserLoginId");
                edit.remove("UserFullName");
                edit.remove("mob");
                edit.commit();
                finish();

            }
        };
        // log out after 20 minutes (1200000 ms) without user interaction
        timeoutHandler.postDelayed(logoutTask, 1200000);
    }

    /**
     * Queues a POST of the user id, IP and MAC to the URL passed as the first argument, and
     * CessRatesResponseListener receives the reply. doInBackground returns as soon as the request
     * is queued, so onPostExecute attaches the spinner listeners without waiting for the reply.
     */
    public final class CessDropsTask extends AsyncTask<String, Void, Void> {
        /**
         * Each task keeps the enclosing screen in activity, and its listener objects are handed
         * the task itself.
         */
        public final cess activity = cess.this;
        @Override
        public final Void doInBackground(String...args) {
            try {
                String url = args[0];
                // Make an http request in the background here

                try{
                    // A new RequestQueue is created for each call. Volley runs the request on its
                    // own threads and delivers responses and errors on the main thread, which is
                    // why the error handler can touch views directly.
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

                    JSONObject jsonobj=new JSONObject();
                    jsonobj.put("UserId", userId);
                    jsonobj.put("LoggedinIp", loggedInIp);
                    jsonobj.put("LoggedinMac", loggedInMac);
                    ParameterizedJsonPostRequest jsonObjectRequest = new ParameterizedJsonPostRequest(url,jsonobj,
                            new CessRatesResponseListener(this), new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                        }
                    });
                    // 30 seconds per attempt, with Volley's default retry count and backoff
                    // multiplier. Every request in this screen uses the same policy.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);
                } catch (Exception e) {
                    Log.d("RESPONSE", e.getMessage());
                }


            } catch (Exception ex) {
                // runOnUiThread is needed because doInBackground runs off the main thread, where a
                // Toast cannot be shown directly.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            cpSpinner.setOnItemSelectedListener(new CessCheckpostSpinnerListener(this));
            goodTypeSpinner.setOnItemSelectedListener(new CessGoodTypeSpinnerListener(this));
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Sends the same user id, IP and MAC body as CessDropsTask through GetCessDropsRequest, which
     * is constructed without a URL. The reply goes to CessCheckpostResponseListener, and
     * onPostExecute does nothing.
     */
    public final class CessCheckpostCodeTask extends AsyncTask<String, Void, Void> {
        public final cess activity = cess.this;
        @Override
        public final Void doInBackground(String...args) {
            try {
                // Make an http request in the background here

                try{

                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

                    JSONObject jsonobj=new JSONObject();
                    jsonobj.put("UserId", userId);
                    jsonobj.put("LoggedinIp", loggedInIp);
                    jsonobj.put("LoggedinMac", loggedInMac);
                    GetCessDropsRequest jsonObjectRequest = new GetCessDropsRequest(jsonobj,
                            new CessCheckpostResponseListener(this), new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                        }
                    });
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    requestQueue.add(jsonObjectRequest);
                } catch (Exception e) {
                    Log.d("RESPONSE", e.getMessage());
                }


            } catch (Exception ex) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());

            }
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Posts the registration number, user id, IP, MAC, material id and quantity through
     * CalculateCessTaxRequest. CessTaxResponseListener and CessTaxErrorListener handle the
     * outcome.
     */
    public final class CessAmountTask extends AsyncTask<String, Void, Void> {
        public final cess activity = cess.this;
        @Override
        public final Void doInBackground(String...args) {
            try {
                String registrationNo = args[0];
                String materialId = args[1];
                String quantity = args[2];
                // Only JSONException is caught here. Any other failure reaches the outer catch and
                // shows "Can't Proceed.".
                try{

                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject jsonobj= new JSONObject();
                    jsonobj.put("RegnNo", registrationNo);
                    jsonobj.put("UserId", userId);
                    jsonobj.put("LoggedinIp", loggedInIp);
                    jsonobj.put("LoggedinMac", loggedInMac);
                    jsonobj.put("MaterialId", materialId);
                    jsonobj.put("Quantity", quantity);


                    CalculateCessTaxRequest jsonObjectRequest = new CalculateCessTaxRequest(jsonobj,
                            new CessTaxResponseListener(this), new CessTaxErrorListener(this));
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    requestQueue.add(jsonObjectRequest);
                } catch (JSONException e) {
                    Log.d("RESPONSE", e.getMessage());
                }


            } catch (Exception ex) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());

            }
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The progress bar is hidden once the request is queued, because doInBackground does
            // not wait for the reply.
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Sends the same body as CessAmountTask, but through CessTaxRequest with
     * CessLookupResponseListener and CessErrorListener. The lookup button calls it with a fixed
     * quantity of "1000".
     */
    public final class CessLookupTask extends AsyncTask<String, Void, Void> {
        public final cess activity = cess.this;
        @Override
        public final Void doInBackground(String...args) {

            try {

                String registrationNo = args[0];
                String materialId = args[1];
                String quantity = args[2];

                try {
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject jsonobj= new JSONObject();
                    jsonobj.put("RegnNo", registrationNo);
                    jsonobj.put("UserId", userId);
                    jsonobj.put("LoggedinIp", loggedInIp);
                    jsonobj.put("LoggedinMac", loggedInMac);
                    jsonobj.put("MaterialId", materialId);
                    jsonobj.put("Quantity", quantity);

                    CessTaxRequest jsonObjectRequest = new CessTaxRequest(jsonobj,
                            new CessLookupResponseListener(this), new CessErrorListener(this));
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);

                } catch (JSONException e) {
                    Log.d("RESPONSE", e.getMessage());
                }


            }catch (Exception ex) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());

            }
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            progressBar.setVisibility(View.GONE);

        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }


    /**
     * Queues a POST of user id, IP and MAC to the URL given as its argument and passes the reply
     * to CessUnitsResponseListener. Once the request is queued, onPostExecute attaches
     * CessUnitSpinnerListener so that selections update unitId.
     */
    public final class CessUnitsTask extends AsyncTask<String, Void, Void> {
        public final cess activity = cess.this;
        @Override
        public final Void doInBackground(String...args) {
            try {
                String url = args[0];
                // Make an http request in the background here
                try{
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

                    JSONObject jsonobj=new JSONObject();
                    jsonobj.put("UserId", userId);
                    jsonobj.put("LoggedinIp", loggedInIp);
                    jsonobj.put("LoggedinMac", loggedInMac);
                    ParameterizedJsonPostRequest jsonObjectRequest = new ParameterizedJsonPostRequest(url,jsonobj,
                            new CessUnitsResponseListener(this), new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                        }
                    });
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);
                } catch (Exception e) {
                    Log.d("RESPONSE", e.getMessage());
                }

            } catch (Exception ex) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());

            }
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            unitSpinner.setOnItemSelectedListener(new CessUnitSpinnerListener());
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Builds a Paymentinitiatecess record from the form values and the cess fields, converts it to
     * JSON through Gson and posts it with PayCessFeeRequest. CessEchallanResponseListener and
     * CessFeeErrorListener handle the outcome.
     */
    public final class PaymentTask extends AsyncTask<String, Void, Void> {
        public final cess activity = cess.this;
        @Override
        public final Void doInBackground(String... args) {
            try {
                String ownerName = args[0];
                String address = args[1];
                String registrationNo = args[2];
                String consigneeName = args[3];
                String consignerName = args[4];
                String fromPlace = args[5];
                String toPlace = args[6];
                String quantity = args[7];
                String checkpostCode = args[8];
                String officeId = args[9];

                // remove punctuation from the owner name
                ownerName = ownerName.replace("\"", "");
                // Example: "M/S. ABC (ROADWAYS)" becomes "MS ABC ROADWAYS".
                ownerName = ownerName.replace("/", "");
                ownerName = ownerName.replace("(", "");
                ownerName = ownerName.replace(")", "");
                ownerName = ownerName.replace(".", "");
                ownerName = ownerName.replace("'", "");
                ownerName = ownerName.replace(":", "");
                ownerName = ownerName.replace(",", "");
                Calendar c = Calendar.getInstance();
                // The same text form of the current device time fills both date fields of the
                // record.
                String cdate = c.getTime().toString();

                // userId must be a decimal integer string. Otherwise a NumberFormatException skips
                // the request and the outer catch shows the exception text.
                Integer loggedUserId = Integer.valueOf(userId);

                // drop the last three characters of the amount
                String amt = cessAmount;
                // Example: cessAmount "1500.00" becomes "1500" after the three calls. A null
                // value, or one shorter than three characters, throws and ends in the outer catch.
                amt = amt.substring(0, amt.length() - 1);
                amt = amt.substring(0, amt.length() - 1);
                amt = amt.substring(0, amt.length() - 1);

                RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                JSONObject jsonobj=new JSONObject();

                try {
                    // The constructor takes its values by position. officeId goes through
                    // Integer.parseInt, so an empty or non-numeric officeId throws into the catch
                    // below.
                    final Paymentinitiatecess paymentinitiatecess = new Paymentinitiatecess(ownerName,address,registrationNo,materialType,
                            quantity,amt,unitId,cessRate, null,null,fromPlace,toPlace,consignerName,consigneeName,
                            loggedUserId,"GA", checkpostCode, cdate, Integer.parseInt(officeId), "Y",
                            "true", BigInteger.valueOf(loggedUserId), cdate, loggedInIp, loggedInMac);
                    // Gson serialises the record to a string, which is then parsed into the
                    // JSONObject that the request takes. If parsing fails, jsonobj stays the empty
                    // object created above.
                    String json = new Gson().toJson(paymentinitiatecess);
                    try {
                        jsonobj=new JSONObject(json);
                        Log.d("My App", jsonobj.toString());
                    } catch (Throwable t) {
                        Log.e("My App", "Could not parse malformed JSON: \"" + json + "\"");
                    }
                }catch (Exception ex){
                    // After this message, execution continues and still posts jsonobj, which is
                    // then the empty object.
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Registration details not found for", Toast.LENGTH_SHORT).show());

                }

                PayCessFeeRequest jsonObjectRequest = new PayCessFeeRequest(jsonobj,
                        new CessEchallanResponseListener(this), new CessFeeErrorListener(this));
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                requestQueue.add(jsonObjectRequest);

            }catch (Exception ex){

                runOnUiThread(() -> Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show());
            }

            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Posts an SMS request whose text contains echallanNo, vehicleNo, amount and mobile. The reply
     * and any error are ignored, and every exception is swallowed.
     */
    public final class SmsNotifyTask extends android.os.AsyncTask<String, Void, Void> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(String... strings) {
            try {
                // Words are joined with '+' in place of spaces. For example, with echallanNo "E1"
                // the text starts "Your+Cess+Payment+is+in+progress+against+Echallan+No.+E1+,+".
                String message = "Your+Cess+Payment+is+in+progress+against+Echallan+No." + "+" + echallanNo + "+" + "," + "+" + "Vehicle+No." + "+" + vehicleNo + "+" + "," + "+" + "Amount+Rs." + "+" + amount + "+" + "," + "+" + "Mobile+No." + "+" + mobile+"+"+","+"+"+"-"+"+"+"Road+Permit+Office" ;

                try{
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

                    JSONObject jsonobj=new JSONObject();
                    // The imei key is filled with loggedInIp.
                    jsonobj.put("imei", loggedInIp);
                    jsonobj.put("mac", loggedInMac);
                    jsonobj.put("message", message);
                    jsonobj.put("mobile", mobile);
                    jsonobj.put("UserId", userId);
                    SendSmsRequest jsonObjectRequest = new SendSmsRequest(jsonobj,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);

                }  catch (JSONException e) {
                    Log.d("RESPONSE", e.getMessage());
                }


            }catch (Exception ex){}
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}

/**
 * Writes the selected unit's id into the static cess.unitId. As a top-level class, it reaches the
 * screen only through that static field.
 */
class CessUnitSpinnerListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
        ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);

        String unitItem = parent.getItemAtPosition(position).toString();
        // Item text is split on the literal "kk" and the first part is kept, so "12kkTONNE" gives
        // "12". Text without "kk" is kept whole.
        String[] unitParts = unitItem.split("kk");
        cess.unitId = unitParts[0];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Set to empty rather than null when the selection disappears.
        cess.unitId = "";
    }
}
