/*
 * Looks up a vehicle's road tax, then starts its payment, keeping the state for both in public
 * fields and views that the listener objects share. Editing the registration number re-arms the
 * lookup button and clears earlier results. The proceed button is enabled by the goods/mining
 * checkbox and is otherwise left to LookupClickListener and ProceedClickListener. The payment
 * button runs PaymentInitiateTask, whose reply goes to RoadTaxEchallanResponseListener.
 * processPayment and launchPaymentWebView then open PaymentWebView with an encrypted challan
 * string. A 20-minute inactivity timer, restarted on every touch, clears the stored login and
 * returns to LoginActivity.
 */
package com.obteza.goatransport;

import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obteza.goatransport.POJO.PaymentInitiate;
import com.obteza.goatransport.ui.login.LoginActivity;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import security.ChallanEncryptor;

/**
 * Screen for looking up a vehicle by registration number, showing its road tax dues and starting
 * payment. LookupClickListener, ProceedClickListener and RoadTaxVehicleResponseListener read and write
 * the public fields and views kept here.
 */
public class Roadtax extends AppCompatActivity {
    /**
     * echallanNo, vehicleNo and payableAmount are read by PaymentMessageTask when it builds the
     * SMS text. vehicleNo is set from the registration view when the payment button is tapped.
     */
    public String regnNo,taxUpto,ldWt,vhClass,regnDate,offName,vhClassDesc,ownerAddress,ownerName,standCap,seatCap, echallanNo, payableAmount;
    /**
     * ipAddress, macAddress, userId and mobile are copied from the launching intent's extras in
     * onCreate. userId must parse as an integer by the time PaymentInitiateTask runs. taxFromDate,
     * taxToDate and miningFlag are read by that task.
     */
    public String ipAddress,miningFlag,macAddress,otherCriteria,otherDetailA,otherDetailB,otherDetailC,
            taxFromDate,taxToDate,userId,mobile,vehicleNo;
    /**
     * Set to "Y" by RoadTaxVehicleResponseListener for goods/mining vehicles of class 59; otherwise it
     * keeps whatever the previous lookup left.
     */
    public String exemptionFlag = "N";
    /**
     * Starts disabled and invisible, and becomes usable only once the registration text changes.
     */
    public ImageButton roadButton;
    public ProgressBar pBar;
    public Button paymentButton;
    /**
     * onCreate reads from this without a null check, so the launching intent must carry extras.
     */
    public Bundle extras = null;

    /**
     * Both are created in onCreate and are used by onUserInteraction and onDestroy, so they must
     * not be touched before onCreate has run.
     */
    public Handler handler;
    public Runnable timeoutRunnable;

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Removing before reposting restarts the countdown instead of stacking several pending
        // timeouts. The delay is 20 * 60 * 1000 = 1,200,000 ms, which is 20 minutes.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 20 * 60 * 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roadtax);
        final Toolbar myToolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(myToolbar);
        final TextView regnNoView = findViewById(R.id.road_reg_no);
        final TextView offNameView = findViewById(R.id.road_off_name);
        final TextView vhClassView = findViewById(R.id.road_vh_class);
        final TextView ownerNameView = findViewById(R.id.road_owner_name);
        final TextView ownerAddressView = findViewById(R.id.road_owner_address);
        final TextView seatCapView = findViewById(R.id.road_seat_cap);
        final TextView standCapView = findViewById(R.id.road_stand_cap);
        final TextView taxUptoView = findViewById(R.id.road_taxpaid);
        final TextView ldWtView = findViewById(R.id.road_ltwt);
        final Button proceedRoadTax=(Button)this.findViewById(R.id.getroadtax);
        paymentButton=(Button)this.findViewById(R.id.gotopayment);
        final Button backbutton=(Button)this.findViewById(R.id.gotoback);
        final EditText regnInput=(EditText)this.findViewById(R.id.txtroadRegnNo);
        final TextView payableTax = findViewById(R.id.lbltxtpayable);
        final TextView payableUpto = findViewById(R.id.lbltaxpaableto);
        final TextView payableAmountView = findViewById(R.id.lbltaxamount);
        final TextView payableFine = findViewById(R.id.lbltaxfiners);
        final TextView payableGrandTotal = findViewById(R.id.lbltaxgrandttl);
        final LinearLayout vehicleLayout = findViewById(R.id.linearroad);
        final LinearLayout taxLayout = findViewById(R.id.lineartax);
        final LinearLayout payableLayout = findViewById(R.id.linearpayment);
        final CheckBox goodsMining = findViewById(R.id.chkGoodsMining);
        final TextView nominning = findViewById(R.id.nominning);
        roadButton =  findViewById(R.id.road_button);
        pBar = findViewById(R.id.pBar);
        roadButton.setEnabled(false);
        roadButton.setVisibility(View.INVISIBLE);
        // AllCaps upper-cases typed letters, so the listeners always receive an upper-case
        // registration number.
        regnInput.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        goodsMining.setVisibility(View.INVISIBLE);

        // Proceed stays disabled until the checkbox listener or the lookup and proceed listeners
        // enable it.
        proceedRoadTax.setEnabled(false);

        // Keys "mip", "mmac", "user_id" and "mobile" must be present. A missing key gives a null
        // field.
        extras = getIntent().getExtras();
        ipAddress = extras.getString("mip");
        macAddress = extras.getString("mmac");
        userId = extras.getString("user_id");
        mobile = extras.getString("mobile");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Roadtax.this);

        regnInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit invalidates the previous lookup. Clearing the detail views, hiding
                // the payable section and disabling proceed keeps old amounts from being paid
                // against a new number.
                roadButton.setEnabled(true);
                roadButton.setVisibility(View.VISIBLE);
                regnNoView.setText("");
                offNameView.setText("");
                vhClassView.setText("");
                ownerNameView.setText("");
                ownerAddressView.setText("");
                seatCapView.setText("");
                standCapView.setText("");
                taxUptoView.setText("");
                ldWtView.setText("");
                goodsMining.setVisibility(View.GONE);
                proceedRoadTax.setEnabled(false);
                payableLayout.setVisibility(View.INVISIBLE);
            }
        });
        // Both back paths start MainWork and finish this screen rather than just popping it.
        backbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(intent);
                finish();
            }
        });
        myToolbar.setNavigationIcon(getResources()
                .getDrawable(R.drawable.whiteback));
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(intent);
                finish();
            }
        });

        // Toggling the checkbox changes what is payable, so the listener hides the shown amounts
        // and lets the user recompute them.
        ToggleCheckListener goodsMiningListener = new ToggleCheckListener(proceedRoadTax,payableLayout);
        goodsMining.setOnCheckedChangeListener(goodsMiningListener);

        // LookupClickListener receives the activity and every view it fills or shows, and writes
        // the vehicle fields of this activity.
        roadButton.setOnClickListener(new LookupClickListener(this,nominning,
                regnInput, proceedRoadTax,payableLayout,
                payableTax,payableUpto,payableAmountView,payableFine,
                payableGrandTotal,vehicleLayout,taxLayout,offNameView,
                regnNoView,vhClassView,ownerNameView, ownerAddressView,
                seatCapView,standCapView,taxUptoView,ldWtView,goodsMining));

        // ProceedClickListener receives the views it needs to compute and show the payable tax,
        // fine and grand total.
        proceedRoadTax.setOnClickListener(new ProceedClickListener(this,regnInput,goodsMining,proceedRoadTax,
                payableLayout,payableTax,payableUpto,payableAmountView,payableFine,payableGrandTotal));

        paymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Proceed, payment and lookup are all disabled and the spinner shown before the
                // request, so repeated taps cannot start duplicate payment requests while the task
                // runs.
                proceedRoadTax.setEnabled(false);
                pBar.setVisibility(View.VISIBLE);
                paymentButton.setEnabled(false);
                roadButton.setEnabled(false);
                // The amounts are taken as displayed text. PaymentInitiateTask later cuts their
                // last two characters.
                final String vehicleNumber = regnNoView.getText().toString();
                vehicleNo = regnNoView.getText().toString();
                final String ownerName = ownerNameView.getText().toString();
                final String amount = payableAmountView.getText().toString();
                final String fineAmount = payableFine.getText().toString();
                final String grandTotal = payableGrandTotal.getText().toString();
                Toast.makeText(getApplicationContext() , "Redirecting to Payment page may take some time", Toast.LENGTH_LONG).show();
                // The argument order must match the params[0..4] indexes read in
                // PaymentInitiateTask.doInBackground.
                new PaymentInitiateTask().execute(vehicleNumber,ownerName,amount,fineAmount,grandTotal);
            }
        });
        // Created on the main thread, so timeoutRunnable runs on the UI thread and can start
        // activities directly.
        handler = new Handler();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Session timeout: clear the login data and return to the login screen
                SharedPreferences prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
                SharedPreferences.Editor  editor = prefs.edit();
                // commit writes synchronously, so the three login keys are removed before finish()
                // returns control.
                Intent intent = new Intent(Roadtax.this, LoginActivity.class);
                startActivity(intent);
                editor.remove("UserLoginId");
                editor.remove("UserFullName");
                editor.remove("mob");
                editor.commit();
                finish();
            }
        };
        // Initial arming of the 20-minute timer. onUserInteraction restarts it on each touch or
        // key.
        handler.postDelayed(timeoutRunnable, 20 * 60 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending timeout so a closed screen does not later launch the login activity.
        handler.removeCallbacks(timeoutRunnable);
    }
    /**
     * Opens the payment page according to echallanStatus and daysRemaining. "N"/"U" always open
     * it; "P" opens it only when daysRemaining <= 7; "S" never does. A null or empty status, or "F",
     * opens it through canProceed when daysRemaining <= 7, e.g. "F" with "5" opens and "F" with
     * "8" does nothing. Any other status does nothing. daysRemaining must be an integer string in
     * the branches that parse it. An empty requestStatus or a null echlno opens nothing.
     */
    public void processPayment(String echlno,String amount,String echallanStatus,
                                  String daysRemaining,String requestStatus){
        boolean canProceed = true;
        // amount must parse as a double. Zero or negative values stop here with a toast, and
        // non-numeric text throws NumberFormatException.
        if (!(Double.parseDouble(amount) > 0)){
            Toast.makeText(getApplicationContext() , "Cannot proceed. Amount must be greater than 0 !" , Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(requestStatus) || echlno == null){
            canProceed = false;
        } else if (echallanStatus == null || echallanStatus.isEmpty()){
            if (Integer.parseInt(daysRemaining) > 7){
                canProceed = false;
            }
        } else if (echallanStatus.equals("N") || echallanStatus.equals("U")){
            // canProceed is cleared after launching so the common launch at the end does not open
            // the page a second time.
            launchPaymentWebView(echlno, amount);
            Toast.makeText(getApplicationContext(), "Please wait till your registration details get updated", Toast.LENGTH_SHORT).show();
            canProceed = false;
        } else if (echallanStatus.equals("S")) {
            Toast.makeText(getApplicationContext() , "Please wait till your registration details get updated" , Toast.LENGTH_SHORT).show();
            canProceed = false;
        } else if(echallanStatus.equals("F")){
            if (Integer.parseInt(daysRemaining) > 7){
                canProceed = false;
            }
        } else {
            if (echallanStatus.equals("P") && Integer.parseInt(daysRemaining) <= 7){
                launchPaymentWebView(echlno, amount);
                Toast.makeText(getApplicationContext(), "Re-directed to payment website", Toast.LENGTH_SHORT).show();
            }
            // Every remaining status, including "P", ends with canProceed false. The page opens
            // only through the branch above.
            canProceed = false;
        }
        // Reached true only for an empty or null status, or "F", with daysRemaining at most 7.
        if (canProceed){
            launchPaymentWebView(echlno, amount);
            Toast.makeText(getApplicationContext() , "var message will be printed here" , Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Any exception from encryption or the launch, including a null echalnno, is turned into the
     * "Try after some time" toast.
     */
    public void launchPaymentWebView(String echalnno, String amount) {
        try {
            if (!echalnno.equals("")) {
                // For challan "X1" and amount "100" the plain text is "echallanno=X1|
                // totalamt=100", including the space after the pipe.
                String plainText = "echallanno=" + echalnno + "| totalamt=" + amount;
                // The key material is streamed from the raw resource rto on each call.
                String encryptedText = ChallanEncryptor.encrypt(plainText,getBaseContext().getResources().openRawResource(R.raw.rto));
                // Strips any line breaks from the encryptor output, so the extra is a single line.
                encryptedText = encryptedText.replace("\n", "");
                Intent intent = new Intent(getApplicationContext(), PaymentWebView.class);
                // PaymentWebView gets the encrypted string, the plain challan number and the user
                // id along with the fixed "demand" value.
                intent.putExtra("demand","13");
                intent.putExtra("encrypted", encryptedText);
                intent.putExtra("challan_no_plain", echalnno);
                intent.putExtra("user_id", userId);
                startActivity(intent);
            }
        }
        catch (Exception e){
            Toast.makeText(getApplicationContext(), "Try after some time", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Queues an SMS request from a background thread. IgnoredResponseListener and IgnoreErrorListener
     * handle the outcome, not this task.
     */
    public final class PaymentMessageTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String... arg0) {
            try {
                // '+' stands for spaces in form-encoded text, so the message is sent pre-encoded.
                // The fields are read at run time, not when the task was created.
                final String message =
                        "Your+Road+Tax+Payment+is+in+progress+" +
                                "against+" +
                                "Echallan+No.+" + echallanNo + "+,+" +
                                "Vehicle+No.+" + vehicleNo + "+,+" +
                                "Amount+Rs.+" + payableAmount + "+,+" +
                                "Mobile+No.+" + mobile + "+,+-+Goa+Transport+Department";

                try {
                    // A new Volley queue is created for every run of the task.
                    RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject smsData = new JSONObject();
                    // The "imei" key carries ipAddress as it stands.
                    smsData.put("imei", ipAddress);
                    smsData.put("mac", macAddress);
                    smsData.put("message", message);
                    smsData.put("mobile", mobile);
                    smsData.put("UserId", userId);
                    SendSmsRequest smsRequest = new SendSmsRequest(smsData, new IgnoredResponseListener(), new IgnoreErrorListener());
                    // 30000 ms timeout per attempt with Volley's default retry count and backoff
                    // multiplier.
                    smsRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(smsRequest);
                } catch (JSONException e) {
                    Log.d("RESPONSE", e.getMessage());
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
    /**
     * Builds a PaymentInitiate from params (registration number, owner name, amount, fine, grand
     * total), serializes it with Gson and posts it as a PayRoadTaxRequest.
     * RoadTaxEchallanResponseListener handles the reply.
     */
    public final class PaymentInitiateTask extends AsyncTask<String, Void, Void> {
        /**
         * Lets the response and error listeners, which receive this task, reach the activity's
         * fields and views.
         */
        public final Roadtax activity = Roadtax.this;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String... params) {
            try {
                RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                JSONObject paymentJson = new JSONObject();
                try {
                    String regno=params[0];
                    String ownerName=params[1];
                    String amount=params[2];
                    String finecharges=params[3];
                    String grandTotal=params[4];
                    // Removes quote, slash, parentheses, dot, apostrophe, colon and comma
                    // characters from the owner name, e.g. "O'Neil (Jr.), A" becomes "ONeil Jr A".
                    ownerName=ownerName.replace("\"","");
                    ownerName=ownerName.replace("/","");
                    ownerName=ownerName.replace("(","");
                    ownerName=ownerName.replace(")","");
                    ownerName=ownerName.replace(".","");
                    ownerName=ownerName.replace("'","");
                    ownerName=ownerName.replace(":","");
                    ownerName=ownerName.replace(",","");
                    // Date.toString gives the default "EEE MMM dd HH:mm:ss zzz yyyy" form in the
                    // device time zone.
                    String dateofpayment = Calendar.getInstance().getTime().toString();
                    // A non-numeric userId throws here and lands in the catch below with a toast.
                    Integer intUserId = Integer.parseInt(userId);
                    String fromDate = taxFromDate;
                    // Values longer than ten characters keep only their first ten, e.g. a
                    // 19-character timestamp keeps its leading 10-character date part.
                    if(taxFromDate.length()>10)
                        fromDate = taxFromDate.substring(0, 10);
                    String toDate = taxToDate;
                    if(taxToDate.length()>10)
                        toDate = taxToDate.substring(0, 10);
                    // Drops the last two characters of each displayed amount, e.g. "150000"
                    // becomes "1500". A string shorter than two characters throws and ends in the
                    // catch below.
                    amount=amount.substring(0,amount.length()-2);
                    finecharges=finecharges.substring(0,finecharges.length()-2);
                    grandTotal=grandTotal.substring(0,grandTotal.length()-2);
                    Integer taxPeriod=1;
                    PaymentInitiate paymentinitiate=new PaymentInitiate(regno, ownerName, "Y",
                            taxPeriod, miningFlag, amount, finecharges,grandTotal,
                            fromDate,toDate,"08","GA","true"
                            ,dateofpayment,ipAddress,macAddress,BigInteger.valueOf(intUserId));
                    Gson gson = new Gson();

                    // Gson serializes the POJO, and the JSONObject round trip is what
                    // PayRoadTaxRequest takes. If parsing fails, paymentJson stays the empty
                    // object created above.
                    String inputJson = gson.toJson ( paymentinitiate );
                    try {
                        paymentJson = new JSONObject(inputJson);
                        Log.d("My App", paymentJson.toString());

                    } catch (Throwable t) {
                        Log.e("My App", "Could not parse malformed JSON: \"" + inputJson + "\"");
                    }
                } catch (Exception e){
                    // Toasts must be shown on the UI thread because doInBackground runs on a
                    // worker thread. After this catch the request below is still built and queued
                    // with paymentJson as it stands.
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Registration details not found for" , Toast.LENGTH_SHORT).show());
                }
                // Both listeners get this task and reach the activity through its activity field.
                PayRoadTaxRequest payRoadTaxRequest = new PayRoadTaxRequest(paymentJson, new RoadTaxEchallanResponseListener(this), new RoadtaxErrorListener(this));
                payRoadTaxRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(payRoadTaxRequest);
            } catch (Exception e) {
                // Failures in queue creation or request setup are reported on the UI thread with
                // the exception's text.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show());
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
