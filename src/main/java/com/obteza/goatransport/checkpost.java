/*
 * Runs the checkpost tax screen: it collects vehicle and owner details, looks up registration data
 * and tax amounts over Volley JSON POST requests, and submits a tax payment that later leads to a
 * payment page. onCreate binds the views, starts DropsLoadTask to fill the dropdowns, and wires
 * the listeners. The refresh button runs VehicleLookupTask, the tax detail button runs
 * TaxDetailTask, and the payment button runs PaymentTask, each with values read from the form
 * fields and date pickers. All of these share the activity's public fields: date listeners,
 * spinner listeners and response listeners write codes, dates and amounts that later tasks read,
 * so a task sends whatever those fields hold at the moment it starts. Each task's doInBackground
 * only builds a body and queues the request, and the response arrives later through the listener
 * objects passed to it. A handler sends the user back to login after twenty minutes without
 * interaction.
 */
package com.obteza.goatransport;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obteza.goatransport.POJO.Paymentinitiatecp;
import com.obteza.goatransport.POJO.Paymentinitiatecpp;
import com.obteza.goatransport.ui.login.LoginActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import security.ChallanEncryptor;

/**
 * Activity whose public fields act as shared state between its own listeners, its inner AsyncTasks
 * and the listener objects those tasks hand to their requests.
 */
public class checkpost extends AppCompatActivity {
    /**
     * Main-thread handler that holds the pending idle-logout callback; onUserInteraction and
     * onDestroy remove and re-post the callback through it.
     */
    public Handler idleHandler;
    /**
     * Single Runnable instance, so removeCallbacks can cancel exactly the copy that postDelayed
     * queued.
     */
    public IdleLogoutTask idleLogoutTask;

    /**
     * onCreate makes the first two sections visible and hides the last three.
     */
    public LinearLayout hideLayout1, hideLayout2, hideLayout3, hideLayout4,hideLayout5;
    /**
     * Rows get alternating backgrounds in onCreate, odd rows log1 and even rows white.
     */
    public LinearLayout rowLayout1, rowLayout2, rowLayout3, rowLayout4, rowLayout5,rowLayout6;


    public RadioButton yesRadio;

    /**
     * Inputs read by the refresh and tax detail buttons; the first three are forced to upper case
     * by InputFilter.AllCaps.
     */
    public EditText regNoInput, ownerNameInput, ownerAddressInput,grossWeightInput , seatInput;
    /**
     * Tapping one of these opens a date picker, and the picked date is shown back in the same view
     * as dd/MM/yyyy.
     */
    public TextView rdUptoView, permitUptoView, fitnessUptoView, insuUptoView;

    public ImageButton refreshButton;

    public RadioGroup permitRadioGroup;
    /**
     * seatCapacity and grossWeight start at "0" and are only overwritten by non-empty input, so an
     * empty field sends "0" or the last accepted value.
     */
    public String regnNo,ownerName,permitTypeCode,seatCapacity = "0", grossWeight = "0";
    public String ownerAddress;
    /**
     * The UptoDate strings are yyyy-MM-dd values written by the date listeners and stay null until
     * a date is picked; the Display strings are copied from the views when tax details are
     * requested.
     */
    public String fitnessUptoDate,insuUptoDate,rdUptoDate, fitnessUptoDisplay, insuUptoDisplay;
    /**
     * Session values taken from the launching intent and added to every request body.
     */
    public String ipAddress, macAddress;
    public String userId;
    public String officeCode,paymentRefNo,paymentStatus,receiptNo,transactionId;
    /**
     * "1" when the yes radio is checked and "0" otherwise, set by the radio group listener; being
     * static, it keeps its value across instances of the activity.
     */
    public static String payPermitFee="0";
    /**
     * vehicleCategoryCode starts as "5" and is sent unchanged unless something reassigns it before
     * a task runs.
     */
    public String ownershipCode,vehicleTypeCode, vehicleCategoryCode = "5";
    /**
     * Holds the launching intent's extras; onCreate reads the session values from it.
     */
    public Bundle extrasBundle = null;
    /**
     * SendMessageTask builds its SMS text from echallanNo, vehicleNo and amount, and uses mobile
     * as the recipient.
     */
    public String mobile, echallanNo, vehicleNo, amount;
    public static String selectedVehicleType;
    public String selectedCheckpost, selectedVehicleCategory, selectedOwnership, selectedPermitType;

    /**
     * A year of 0 means no date has been picked yet, so the first dialog opens on today; months
     * are kept 0-based, as DatePickerDialog expects.
     */
    public int rdYear = 0, rdMonth, rdDay;
    public int permitYear = 0, permitMonth, permitDay;
    public int fitnessYear = 0, fitnessMonth, fitnessDay;
    public int insuYear = 0, insuMonth, insuDay;

    /**
     * Assigned in onCreate after the click listeners that read them; no click can run until
     * onCreate returns, so the fields are set by the time a dialog is built.
     */
    public DatePickerDialog.OnDateSetListener rdDateListener, permitDateListener, fitnessDateListener,insuDateListener;

    public TextView fineText,echallanText,permitUptoText,roadTaxUptoText,totalRoadTaxText,totalPermitFeeText,grandTotalText ;
    public ArrayList<String> cpOptions,vehicleTypeOptions,ownershipOptions,vehicleCategoryOptions,permitTypeOptions;
    public Spinner cpSpinner,vehicleTypeSpinner,ownershipSpinner,vehicleCategorySpinner,permitTypeSpinner;
    /**
     * Boxed amounts that PaymentTask passes into its payment DTO exactly as they are; nothing in
     * onCreate sets them, so each stays null until assigned.
     */
    public Integer permitFee,roadTaxAmount,challanedAmount ,passTaxAmount,grandTotal;
    public ProgressBar regnProgressBar,paymentProgressBar;
    public LinearLayout paymentProgressLayout;
    
    /**
     * Checks the amount and the payment status of an e-challan and, where allowed,
     * redirects the user to the payment page.
     */
    public final void validateAndPay(String echallan, String totalAmount, String status,
                                String daysStr, String requestStatus) {
        // A non-numeric amount throws NumberFormatException here and a null amount throws
        // NullPointerException, before any check runs.
        double total = Double.parseDouble(totalAmount);
        boolean canProceed = true;

        // Written as a negation so that NaN is also rejected: "0" gives 0.0, "NaN" gives NaN, and
        // both fail total > 0.0, show the toast and return.
        if (!(total > 0.0)) {
            Toast.makeText(getApplicationContext(), "Cannot proceed. Amount must be greater than 0 !", Toast.LENGTH_SHORT).show(); return;
        }

        // Without a request status and an e-challan number the method only clears canProceed, so
        // nothing is redirected and no message is shown.
        if (requestStatus != "" && echallan != null) {

            if (status != null && !status.equals("")) {
                // Statuses N and U redirect at once and show the wait message, then clear
                // canProceed so the redirect at the end does not run a second time.
                if ((status.equals("N") || status.equals("U"))) {
                    redirectToPayment(echallan, totalAmount);
                    Toast.makeText(getApplicationContext(), "Please wait till your registration details get updated", Toast.LENGTH_SHORT).show();
                    canProceed=false;
                } else if (status.equals("S")) {
                    Toast.makeText(getApplicationContext(), "Please wait till your registration details get updated", Toast.LENGTH_SHORT).show();
                    canProceed=false;
                } else if (status.equals("F")) {
                    if (Integer.parseInt(daysStr) > 7) {
                        canProceed=false;
                    }
                } else {
                    // Any other status stops after this block: P within 7 days redirects here
                    // first, and P beyond 7 days or an unknown status stops with no message.
                    if (status.equals("P") && !(Integer.parseInt(daysStr) > 7)) {
                        redirectToPayment(echallan, totalAmount);
                        Toast.makeText(getApplicationContext(), "Re-directed to payment website", Toast.LENGTH_SHORT).show();
                    }
                    canProceed=false;
                }
            }
            else if ((Integer.parseInt(daysStr) > 7)) {
                canProceed=false;
            }
        }
        else {
            canProceed=false;
        }

        // Only status F within 7 days, or no status within 7 days, gets past this point.
        if (!canProceed) {
            return;
        }

        redirectToPayment(echallan, totalAmount);
        Toast.makeText(getApplicationContext(), "var message will be printed here", Toast.LENGTH_SHORT).show();
    }

    /**
     * Encrypts the e-challan number and amount and opens PaymentWebView with the result; an empty
     * number does nothing, and any failure, a null number included, ends in the "Try after some
     * time" toast.
     */
    public final void redirectToPayment(String echallan, String totalAmount) {
        try {
            if (!echallan.equals("")) {
                // The plain payload is "echallanno=<no>| totalamt=<amount>", encrypted with the
                // stream of the raw resource rto; newlines are removed so the extra holds a single
                // line.
                String encPayload = ChallanEncryptor.encrypt("echallanno=" + echallan + "| totalamt=" + totalAmount,
                        getBaseContext().getResources().openRawResource(R.raw.rto))
                        .replace("\n", "");
                // PaymentWebView gets the encrypted payload, the plain challan number and the user
                // id; the value under "demand" is passed through unchanged.
                Intent intent = new Intent(getApplicationContext(), PaymentWebView.class);
                intent.putExtra("demand", "13");
                intent.putExtra("encrypted", encPayload);
                intent.putExtra("challan_no_plain",echallan);
                intent.putExtra("user_id", userId);
                startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Try after some time", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds every view, reads the session extras, starts loading the dropdowns and registers all
     * listeners; the idle timer starts last, once the screen is ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkpost);
        final androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbarcp);
        setSupportActionBar(toolbar);
        // Container shown while a tax request runs and hidden again whenever the registration
        // number is edited.
        paymentProgressLayout = findViewById(R.id.cpppp);
        //vehicle findings
        regNoInput = findViewById(R.id.cpreg_no);
        ownerNameInput = findViewById(R.id.cpowner_name);
        ownerAddressInput = findViewById(R.id.cpowner_address);
        grossWeightInput = findViewById(R.id.grosswt);
        seatInput = findViewById(R.id.cpseat);
        // Buttons
        final Button backButton = findViewById(R.id.cpback);
        final Button taxDetailButton = findViewById(R.id.taxdetail);
        Button paymentButton = findViewById(R.id.payme);
        regnProgressBar= findViewById(R.id.pro1);
        paymentProgressBar= findViewById(R.id.pro2);
        echallanText=findViewById(R.id.tcpreg_no);

        refreshButton = findViewById(R.id.cp_button);
        // AllCaps only changes typed letters to upper case; the tax detail handler still calls
        // toUpperCase on the registration number.
        regNoInput.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        ownerNameInput.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        ownerAddressInput.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        roadTaxUptoText = findViewById(R.id.cp_roadtaxupto);
        permitUptoText = findViewById(R.id.cp_permitupto);
        totalRoadTaxText = findViewById(R.id.cp_totalroadtax);
        totalPermitFeeText= findViewById(R.id.cp_totalpermitfee);
        fineText = findViewById(R.id.cp_fine);
        grandTotalText= findViewById(R.id.cpgrandtotal);

        // Layouts
        hideLayout1 = findViewById(R.id.hide1);
        hideLayout2 = findViewById(R.id.hide2);
        hideLayout3 = findViewById(R.id.hide3);
        hideLayout4 = findViewById(R.id.hide4);
        hideLayout5 = findViewById(R.id.hide5);

        rowLayout1 = findViewById(R.id.l1);
        rowLayout2 = findViewById(R.id.l2);
        rowLayout3 = findViewById(R.id.l3);
        rowLayout4 = findViewById(R.id.l4);
        rowLayout5 = findViewById(R.id.l5);
        rowLayout6 = findViewById(R.id.l6);

        // Sections 3 to 5 stay hidden here; nothing else in this class changes their visibility.
        hideLayout3.setVisibility(View.GONE);
        hideLayout4.setVisibility(View.GONE);
        hideLayout5.setVisibility(View.GONE);

        hideLayout1.setVisibility(View.VISIBLE);
        hideLayout2.setVisibility(View.VISIBLE);

        // Alternate row background colors
        rowLayout1.setBackgroundResource(R.drawable.log1);
        rowLayout2.setBackgroundResource(R.color.white);
        rowLayout3.setBackgroundResource(R.drawable.log1);
        rowLayout4.setBackgroundResource(R.color.white);
        rowLayout5.setBackgroundResource(R.drawable.log1);
        rowLayout6.setBackgroundResource(R.color.white);


        // Radio buttons
        yesRadio = findViewById(R.id.radioyes);
        permitRadioGroup = findViewById(R.id.radioselect);

        // Labels calendars
        rdUptoView = findViewById(R.id.rdupto);
        permitUptoView = findViewById(R.id.permitupto);
        fitnessUptoView = findViewById(R.id.fitnessupto);
        insuUptoView = findViewById(R.id.insuupto);


        // getExtras returns null when the intent carries no extras, and the next line would then
        // throw; the activity must be started with mip, mmac, user_id and mobile.
        extrasBundle = getIntent().getExtras();
        ipAddress = extrasBundle.getString("mip");
        macAddress = extrasBundle.getString("mmac");
        userId = extrasBundle.getString("user_id");
        mobile = extrasBundle.getString("mobile");

        // Spinners
        cpSpinner = findViewById(R.id.selectcp);
        vehicleTypeSpinner = findViewById(R.id.vehicletype);
        ownershipSpinner = findViewById(R.id.selectownership);
        vehicleCategorySpinner = findViewById(R.id.vehcat);
        permitTypeSpinner = findViewById(R.id.pertype);
        // Lists start empty here and are filled from the dropdown responses.
        cpOptions = new ArrayList<String>();
        vehicleTypeOptions = new ArrayList<String>();
        ownershipOptions = new ArrayList<String>();
        vehicleCategoryOptions = new ArrayList<String>();
        permitTypeOptions = new ArrayList<String>();

        // Load data
        DropsLoadTask dropsLoadTask = new DropsLoadTask();
        // Requests the dropdown data; the task's onPostExecute attaches the spinner listeners as
        // soon as the request is queued, so they exist before the data arrives.
        dropsLoadTask.execute("https://api.example:8082/api/GetCheckpostTaxDrops");

        // Any edit to the registration number shows the refresh button again, clears the shown
        // number and hides the payment progress, so stale lookup results are not left on screen.
        regNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                refreshButton.setVisibility(View.VISIBLE);
                echallanText.setText("");
                paymentProgressLayout.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All whitespace is removed and written back, so "AB 12 C 345" becomes "AB12C345";
                // writing it back fires the text watcher, which clears echallanText.
                String regNo = regNoInput.getText().toString().replaceAll("\\s", "");
                regNoInput.setText(regNo);
                // Checks the text after stripping, so input made only of spaces counts as empty.
                if (TextUtils.isEmpty(regNoInput.getText().toString())) {
                    regNoInput.setError("Registration No cannot be empty");
                } else {
                    // Enable tax detail button
                    Button taxButton = findViewById(R.id.taxdetail);
                    // Enabling happens before the lookup answers, so tax details can be asked for
                    // whether or not the lookup succeeds.
                    taxButton.setEnabled(true);
                    // Must come after the setText above: the watcher fired by that call clears
                    // echallanText, and this line fills it again with the cleaned number.
                    echallanText.setText(regNoInput.getText().toString());
                    // Load vehicle data
                    regnProgressBar.setVisibility(View.VISIBLE);

                    // A new task for every click, since an AsyncTask instance can run only once;
                    // repeated clicks queue overlapping lookups.
                    VehicleLookupTask lookupTask = new VehicleLookupTask();
                    lookupTask.execute(regNoInput.getText().toString());

                }

            }
        });
        // ---------------- RD UPTO ----------------
        rdUptoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first open starts from today; later opens start from the last picked date,
                // because the listener stores it back into these fields.
                if (rdYear == 0) {
                    Calendar cal = Calendar.getInstance();
                    rdYear = cal.get(Calendar.YEAR);
                    rdMonth = cal.get(Calendar.MONTH);
                    rdDay = cal.get(Calendar.DAY_OF_MONTH);
                }

                // Reads rdDateListener at click time; the field is assigned further down in
                // onCreate, which always finishes before a click can arrive.
                DatePickerDialog dialog = new DatePickerDialog(
                        checkpost.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        rdDateListener,
                        rdYear,
                        rdMonth,
                        rdDay
                );
                // A transparent window background lets the Holo dialog theme draw without the
                // default frame behind it.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        rdDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                // DatePicker months are 0-based: day 5 with month index 2 in year Y becomes month
                // 3, is shown as "05/03/Y" and stored as "Y-03-05", and month index 2 is saved for
                // the next dialog.
                month = month + 1;

                Log.d("checkpost", "onDateSet: dd/mm/yyyy: " + day + "/" + month + "/" + year);

                rdYear = year;
                rdMonth = month-1;
                rdDay = day;

                // Day and month are zero-padded by hand, so single digits always take two
                // characters in both formats.
                String datedisplayed = (day < 10 ? "0" + day : "" + day) + "/" +
                        (month < 10 ? "0" + month : "" + month) + "/" +
                        year;
                rdUptoDate = year + "-" +
                        (month < 10 ? "0" + month : "" + month) + "-" +
                        (day < 10 ? "0" + day : "" + day);

                rdUptoView.setText(datedisplayed);
            }
        };

        // Same picker as the RD date, but the chosen permit date is only shown in permitUptoView
        // and kept in the permit fields; no string field is filled from it, so no task receives
        // it.
        permitUptoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (permitYear == 0) {
                    Calendar cal = Calendar.getInstance();
                    permitYear = cal.get(Calendar.YEAR);
                    permitMonth = cal.get(Calendar.MONTH);
                    permitDay = cal.get(Calendar.DAY_OF_MONTH);
                }

                DatePickerDialog dialog = new DatePickerDialog(
                        checkpost.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        permitDateListener,
                        permitYear,
                        permitMonth,
                        permitDay
                );
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT)
                );
                dialog.show();
            }
        });

        permitDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                // Shifted to 1-based for display and shifted back when stored, so the next dialog
                // opens on the same month.
                month = month + 1; // Important: month starts from 0

                Log.d("checkpost",
                        "onDateSet: dd/mm/yyyy: " + day + "/" + month + "/" + year);

                permitYear = year;
                permitMonth = month-1;
                permitDay = day;

                // Build display date dd/MM/yyyy
                String datedisplayed =
                        (day < 10 ? "0" + day : "" + day) + "/" +
                                (month < 10 ? "0" + month : "" + month) + "/" +
                                year;

                permitUptoView.setText(datedisplayed);
            }
        };

        // The fitness date picker follows the same pattern; its listener also writes
        // fitnessUptoDate, which TaxDetailTask and PaymentTask send.
        fitnessUptoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fitnessYear == 0) {
                    Calendar cal = Calendar.getInstance();
                    fitnessYear = cal.get(Calendar.YEAR);
                    fitnessMonth = cal.get(Calendar.MONTH);
                    fitnessDay = cal.get(Calendar.DAY_OF_MONTH);
                }

                DatePickerDialog dialog = new DatePickerDialog(
                        checkpost.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        fitnessDateListener,
                        fitnessYear,
                        fitnessMonth,
                        fitnessDay
                );
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT)
                );
                dialog.show();
            }
        });

        // Stores the picked fitness date both for display and as yyyy-MM-dd in fitnessUptoDate; if
        // no date is ever picked, the field stays null and null is what is sent.
        fitnessDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                month = month + 1;

                Log.d("checkpost",
                        "onDateSet: dd/mm/yyyy: " + day + "/" + month + "/" + year);

                fitnessYear = year;
                fitnessMonth = month -1;
                fitnessDay = day;

                // Display date
                String datedisplayed =
                        (day < 10 ? "0" + day : "" + day) + "/" +
                                (month < 10 ? "0" + month : "" + month) + "/" +
                                year;

                // Backend date format (yyyy-MM-dd)
                fitnessUptoDate =
                        year + "-" +
                                (month < 10 ? "0" + month : "" + month) + "-" +
                                (day < 10 ? "0" + day : "" + day);

                fitnessUptoView.setText(datedisplayed);
            }
        };

        // Insurance date picker; its listener fills insuUptoDate in the same way, and both tasks
        // send that value.
        insuUptoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (insuYear == 0) {
                    Calendar cal = Calendar.getInstance();
                    insuYear = cal.get(Calendar.YEAR);
                    insuMonth = cal.get(Calendar.MONTH);
                    insuDay = cal.get(Calendar.DAY_OF_MONTH);
                }

                DatePickerDialog dialog = new DatePickerDialog(
                        checkpost.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        insuDateListener,
                        insuYear,
                        insuMonth,
                        insuDay
                );
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT)
                );
                dialog.show();
            }
        });

        insuDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                month = month + 1;

                Log.d("checkpost",
                        "onDateSet: dd/mm/yyyy: " + day + "/" + month + "/" + year);

                insuYear = year;
                insuMonth = month -1;
                insuDay = day;

                // Display date
                String datedisplayed =
                        (day < 10 ? "0" + day : "" + day) + "/" +
                                (month < 10 ? "0" + month : "" + month) + "/" +
                                year;

                // Backend date format (yyyy-MM-dd)
                insuUptoDate =
                        year + "-" +
                                (month < 10 ? "0" + month : "" + month) + "-" +
                                (day < 10 ? "0" + day : "" + day);

                insuUptoView.setText(datedisplayed);
            }
        };


        // Starts MainWork and finishes this activity, so going back does not return to the
        // half-filled form.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(intent);
                finish();
            }
        });
// Set a navigation click listener

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.whiteback));
        // The toolbar arrow behaves exactly like the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(intent);
                finish();
            }
        });
        // Every change of selection recomputes the flag from yesRadio and re-enables the tax
        // button, so amounts can be fetched again with the new choice.
        permitRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {

                payPermitFee = yesRadio.isChecked() ? "1" : "0";
                taxDetailButton.setEnabled(true);

            }
        });

        taxDetailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The display text of the fitness and insurance views is captured on every click,
                // even when no date was picked.
                fitnessUptoDisplay = fitnessUptoView.getText().toString();
                insuUptoDisplay = insuUptoView.getText().toString();

                String registrationNo = regNoInput.getText().toString();

                // Each empty field gets an inline error, and only non-empty values overwrite the
                // matching field, so an empty field keeps its earlier value.
                if (TextUtils.isEmpty(registrationNo)) {
                    regNoInput.setError("Registration No cannot be empty");
                } else {
                    regnNo = regNoInput.getText().toString().toUpperCase();
                }
                if (TextUtils.isEmpty(grossWeightInput.getText().toString())) {
                    grossWeightInput.setError("Gross Weight cannot be empty");
                } else {
                    grossWeight = grossWeightInput.getText().toString();
                }

                String ownerNameInp = ownerNameInput.getText().toString();

                if (TextUtils.isEmpty(ownerNameInp)) {
                    ownerNameInput.setError("Name cannot be empty");
                } else {
                    ownerName = ownerNameInput.getText().toString();
                }

                String ownerAddressInp = ownerAddressInput.getText().toString();

                if (TextUtils.isEmpty(ownerAddressInp)) {
                    ownerAddressInput.setError("Address cannot be empty");
                } else {
                    ownerAddress = ownerAddressInput.getText().toString();
                }
                if (TextUtils.isEmpty(seatInput.getText().toString())) {
                    seatInput.setError("Seating Capacity cannot be empty");
                } else {
                    seatCapacity = seatInput.getText().toString();
                }
                // Only the registration number, owner name and owner address gate the request;
                // empty weight or seat fields show an error but still send their earlier values,
                // "0" by default.
                if (!TextUtils.isEmpty(registrationNo) && !TextUtils.isEmpty(ownerNameInp) && !TextUtils.isEmpty(ownerAddressInp)) {

                    regnProgressBar.setVisibility(View.VISIBLE);
                    paymentProgressLayout.setVisibility(View.VISIBLE);
                    // Disabled until a radio change, a refresh, or a JSON failure in the task
                    // enables it again, which prevents duplicate tax requests.
                    taxDetailButton.setEnabled(false);

                    TaxDetailTask taxLoadTask = new TaxDetailTask();
                    // Argument order must match the indices read in TaxDetailTask.doInBackground:
                    // 0 registration, 1 permit flag, 2 fitness date, 3 insurance date, 4 weight, 5
                    // seats, 6 vehicle type, 7 ownership, 8 category, 9 permit type.
                    taxLoadTask.execute(regnNo, payPermitFee, fitnessUptoDate, insuUptoDate,grossWeight,seatCapacity,vehicleTypeCode, ownershipCode, vehicleCategoryCode, permitTypeCode);
                } else {

                    Toast.makeText(getApplicationContext(), "These Fields cannot be left empty", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Sends whatever the shared fields hold, with no check here that tax details were fetched
        // first.
        paymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Redirecting to Payment page may take some time", Toast.LENGTH_LONG).show();
                paymentProgressBar.setVisibility(View.VISIBLE);

                PaymentTask paymentTask = new PaymentTask();
                // Order must match PaymentTask's indices 0 to 10; officeCode at index 10 must not
                // be null, because the task calls length() on it.
                paymentTask.execute(regnNo,ownerName,ownerAddress,vehicleTypeCode,seatCapacity,grossWeight,payPermitFee,vehicleCategoryCode,ownershipCode,permitTypeCode,officeCode);
            }
        });

        // Idle logout
        idleHandler = new Handler();
        idleLogoutTask = new IdleLogoutTask();
        idleHandler.postDelayed(idleLogoutTask, 1200000);
    }

    /**
     * Any touch or key press cancels the pending logout and schedules a fresh one, so the 20
     * minutes count from the last interaction.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        idleHandler.removeCallbacks(idleLogoutTask);
        idleHandler.postDelayed(idleLogoutTask, 1200000);
    }

    /**
     * Removing the callback keeps a finished activity from starting the login screen later.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        idleHandler.removeCallbacks(idleLogoutTask);
    }
    /**
     * Starts LoginActivity, removes the stored login id, full name and mobile from the PREFS
     * preferences, and finishes this screen.
     */
    private class IdleLogoutTask implements Runnable {
        public void run() {
            SharedPreferences preferences = getSharedPreferences("PREFS", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            Intent loginIntent = new Intent(checkpost.this, LoginActivity.class);
            startActivity(loginIntent);

            editor.remove("UserLoginId");
            editor.remove("UserFullName");
            editor.remove("mob");
            // commit writes synchronously, so the keys are gone before finish returns; the login
            // screen was already started above.
            editor.commit();
            finish();
        }
    }

    /**
     * Queues a dropdown request whose response goes to CheckpostCodeResponseListener along with
     * the checkpost name from params[0]; the request runs on Volley's threads, so this background
     * step only builds and queues it.
     */
    public final class CheckpostCodeLoadTask extends AsyncTask<String, Void, Void> {
        public final checkpost activity = checkpost.this;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(String... params) {
            try {
                String checkpostName = params[0];

                try {

                    // A new RequestQueue is created for each task run rather than shared across
                    // the activity.
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject requestBodyJson = new JSONObject();
                    requestBodyJson.put("UserId", userId);
                    requestBodyJson.put("LoggedinIp", ipAddress);
                    requestBodyJson.put("LoggedinMac", macAddress);

                    CheckpostTaxDropsRequest jsonObjectRequest = new CheckpostTaxDropsRequest(
                            requestBodyJson,
                            new CheckpostCodeResponseListener(this, checkpostName),
                            new ErrorLogListener()
                    );

                    // 30000 ms timeout per attempt, with Volley's default retry count and backoff
                    // multiplier.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);

                } catch (Exception e) {

                    Log.d("RESPONSE", e.getMessage());
                }

            } catch (Exception e) {

                // The outer catch handles failures such as a missing params[0]; the toast is
                // posted with runOnUiThread because doInBackground runs off the main thread.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Same pattern as CheckpostCodeLoadTask, but sends CheckpostTaxDropsRequest4 and passes
     * params[0] as the vehicle type to VehicleTypeResponseListener.
     */
    public final class VehicleTypeLoadTask extends AsyncTask<String, Void, Void> {
        public final checkpost activity = checkpost.this;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(String... params) {
            try {
                String vehicleType = params[0];

                try {

                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject requestBodyJson = new JSONObject();
                    requestBodyJson.put("UserId", userId);
                    requestBodyJson.put("LoggedinIp", ipAddress);
                    requestBodyJson.put("LoggedinMac", macAddress);

                    CheckpostTaxDropsRequest4 jsonObjectRequest = new CheckpostTaxDropsRequest4(
                            requestBodyJson,
                            new VehicleTypeResponseListener(this, vehicleType),
                            new ErrorLogListener()
                    );

                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);

                } catch (Exception e) {

                    Log.d("RESPONSE", e.getMessage());
                }

            } catch (Exception e) {

                // Posted to the main thread for the same reason as in the other load tasks.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Uses CheckpostTaxDropsRequest2 with CheckpostVehicleCategoryListener, passing params[0] as
     * the category; the body holds only the session fields.
     */
    public final class VehicleCategoryLoadTask extends AsyncTask<String, Void, Void> {
        public final checkpost activity = checkpost.this;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(String... params) {
            try {
                String vehicleCategory = params[0];

                try {

                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject requestBodyJson = new JSONObject();
                    requestBodyJson.put("UserId", userId);
                    requestBodyJson.put("LoggedinIp", ipAddress);
                    requestBodyJson.put("LoggedinMac", macAddress);

                    CheckpostTaxDropsRequest2 jsonObjectRequest = new CheckpostTaxDropsRequest2(
                            requestBodyJson,
                            new CheckpostVehicleCategoryListener(this, vehicleCategory),
                            new ErrorLogListener()
                    );

                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);

                } catch (Exception e) {

                    Log.d("RESPONSE", e.getMessage());
                }

            } catch (Exception e) {

                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Sends the same CheckpostTaxDropsRequest2 as the category task, but routes the response to
     * PermitTypeListener with params[0] as the permit type.
     */
    public final class PermitLoadTask extends AsyncTask<String, Void, Void> {
        public final checkpost activity = checkpost.this;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(String... params) {
            try {
                String permitType = params[0];

                try {

                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject requestBodyJson = new JSONObject();
                    requestBodyJson.put("UserId", userId);
                    requestBodyJson.put("LoggedinIp", ipAddress);
                    requestBodyJson.put("LoggedinMac", macAddress);

                    CheckpostTaxDropsRequest2 jsonObjectRequest = new CheckpostTaxDropsRequest2(
                            requestBodyJson,
                            new PermitTypeListener(this, permitType),
                            new ErrorLogListener()
                    );

                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);

                } catch (Exception e) {

                    Log.d("RESPONSE", e.getMessage());
                }

            } catch (Exception e) {

                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Uses CheckpostTaxDropsRequest4, the request the vehicle type task also sends, with
     * OwnerCodeResponseListener receiving params[0] as the ownership type.
     */
    public final class OwnerLoadTask extends AsyncTask<String, Void, Void> {
        public final checkpost activity = checkpost.this;
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(String... params) {
            try {
                String ownershipType = params[0];

                try {
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject requestBodyJson = new JSONObject();
                    requestBodyJson.put("UserId", userId);
                    requestBodyJson.put("LoggedinIp", ipAddress);
                    requestBodyJson.put("LoggedinMac", macAddress);
                    CheckpostTaxDropsRequest4 jsonObjectRequest = new CheckpostTaxDropsRequest4(requestBodyJson, new OwnerCodeResponseListener(this, ownershipType), new ErrorLogListener());
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);
                } catch (Exception ex) {
                    Log.d("RESPONSE", ex.getMessage());
                }

            } catch (Exception ex) {

                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }
            return null;


        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Loads lookup data for already chosen codes and then swaps every spinner over to the Lookup
     * listener variants.
     */
    public final class SpinnerLoadTask extends AsyncTask<String, Void, Void> {
        public final checkpost activity = checkpost.this;
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(String... params) {
            try {
                // Reads indices 0, 2, 3, 4 and 5, so the caller must pass at least six values;
                // fewer throws ArrayIndexOutOfBoundsException and ends in the outer toast.
                final String officeId=params[0];
                final String vehicleTypeCode = params[2];
                final String ownerCode = params[3];
                final String vehicleCategoryCode = params[4];
                final String permitId = params[5];
                try {
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject requestBodyJson = new JSONObject();
                    requestBodyJson.put("UserId", userId);
                    requestBodyJson.put("LoggedinIp", ipAddress);
                    requestBodyJson.put("LoggedinMac", macAddress);

                    // All five codes go to CheckpostLookupDataListener rather than into the
                    // request body, which carries only the session fields.
                    CheckpostTaxDropsRequest6 jsonObjectRequest = new CheckpostTaxDropsRequest6(requestBodyJson, new CheckpostLookupDataListener(this, officeId, vehicleTypeCode, ownerCode, vehicleCategoryCode, permitId), new ErrorLogListener());
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);
                } catch (Exception ex) {
                    Log.d("RESPONSE", ex.getMessage());
                }

            } catch (Exception ex) {

                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }
            return null;


        }

        /**
         * Runs as soon as the request is queued, before its response; each spinner holds one
         * listener, so these replace the ones DropsLoadTask attached.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            cpSpinner.setOnItemSelectedListener(new CheckpostLookupSpinnerListener(this));
            vehicleTypeSpinner.setOnItemSelectedListener(new CheckpostVehicleTypeLookupListener(this));
            ownershipSpinner.setOnItemSelectedListener(new CheckpostOwnershipLookupListener(this));
            vehicleCategorySpinner.setOnItemSelectedListener(new CheckpostVehicleCategoryLookupListener(this));
            permitTypeSpinner.setOnItemSelectedListener(new CheckpostPermitTypeLookupListener(this));
        }
    }

    /**
     * Posts to the URL given in params[0] with the session body; CheckpostDataListener receives
     * the dropdown data.
     */
    public final class DropsLoadTask extends AsyncTask<String, Void, Void> {
        public final checkpost activity = checkpost.this;

        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected Void doInBackground(String... params) {
            try {
                final String url = params[0];
                try {
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject requestBodyJson = new JSONObject();
                    requestBodyJson.put("UserId", userId);
                    requestBodyJson.put("LoggedinIp", ipAddress);
                    requestBodyJson.put("LoggedinMac", macAddress);

                    ParameterizedJsonPostRequest jsonObjectRequest = new ParameterizedJsonPostRequest(url, requestBodyJson, new CheckpostDataListener(this), new ErrorLogListener());
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);

                } catch (Exception ex) {
                    Log.d("RESPONSE", ex.getMessage());
                }

            } catch (Exception ex) {

                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }
            return null;
        }
        /**
         * Attaches the first set of spinner listeners; SpinnerLoadTask later replaces them with
         * the Lookup variants.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            cpSpinner.setOnItemSelectedListener(new CheckpostSpinnerListener(this));

            vehicleTypeSpinner.setOnItemSelectedListener(new CheckpostVehicleTypeSpinnerListener(this));
            ownershipSpinner.setOnItemSelectedListener(new CheckpostOwnershipSpinnerListener(this));
            vehicleCategorySpinner.setOnItemSelectedListener(new CheckpostVehicleCategorySpinnerListener(this));
            permitTypeSpinner.setOnItemSelectedListener(new CheckpostPermitTypeSpinnerListener(this));

        }
    }

    /**
     * Looks up a registration number from params[0]; CheckpostEntryResponseListener handles the
     * reply and CheckpostErrorListener handles errors, both bound to this task.
     */
    public final class VehicleLookupTask extends AsyncTask<String, Void, Void> {
        public final checkpost activity = checkpost.this;

        protected void onPreExecute() {
            super.onPreExecute();
        }
        @SuppressLint("WrongThread")
        protected Void doInBackground(String... params) {
            try {
                String regNo = params[0];

                try {
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject requestBodyJson = new JSONObject();
                    // RegnNo is the only field added on top of the session fields.
                    requestBodyJson.put("RegnNo", regNo);
                    requestBodyJson.put("UserId", userId);
                    requestBodyJson.put("LoggedinIp", ipAddress);
                    requestBodyJson.put("LoggedinMac", macAddress);

                    GetLatestCptaxRequest jsonObjectRequest = new GetLatestCptaxRequest(requestBodyJson, new CheckpostEntryResponseListener(this), new CheckpostErrorListener(this));
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);

                } catch (JSONException ex) {
                    Log.d("RESPONSE", ex.getMessage());
                    regnProgressBar.setVisibility(View.GONE);
                    Button taxButton = findViewById(R.id.taxdetail);
                    taxButton.setEnabled(true);
                }

            } catch (Exception ex) {

                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());}
            return null;
        }
        /**
         * Runs once the request is queued, not when the lookup answers, so the progress bar shown
         * by the refresh click is hidden at that point.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            regnProgressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Requests the tax breakdown for the form values; CpTaxResponseListener receives the reply and
     * CpTaxErrorListener receives errors.
     */
    public final class TaxDetailTask extends AsyncTask<String, Void, Void> {
        public final checkpost activity = checkpost.this;

        protected void onPreExecute() {
            super.onPreExecute();
        }


        @SuppressLint("WrongThread")
        protected Void doInBackground(String... params) {
            try {
                String regnNo = params[0];
                String permit_flag = params[1];
                String fitnessDate = params[2];
                String insDate = params[3];
                String grossW = params[4];
                String seatCap = params[5];
                String vehicleTypeCode = params[6];
                String ownStatusCode = params[7];
                String vehicleCategoryCode = params[8];
                String permitId = params[9];

                try {

                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject requestBodyJson = new JSONObject();
                    requestBodyJson.put("regn_no", regnNo);
                    requestBodyJson.put("vt_code", vehicleTypeCode);
                    requestBodyJson.put("fitness_validity", fitnessDate);
                    requestBodyJson.put("insurance_validity", insDate);
                    requestBodyJson.put("vc_code", vehicleCategoryCode);
                    requestBodyJson.put("permit_id", permitId);
                    // A null vehicle type code, when none was chosen, throws NullPointerException
                    // here; the outer catch shows "Can't Proceed.", no request is sent, and the
                    // tax button stays disabled.
                    if(vehicleTypeCode.equals("PS")){
                        // Seating capacity is sent only for type PS and weight only for GD or MN;
                        // every other type sends "0" for both.
                        requestBodyJson.put("seat_cap", seatCap);
                    } else {
                        requestBodyJson.put("seat_cap", "0");
                    }

                    requestBodyJson.put("owcode", ownStatusCode);
                    if(vehicleTypeCode.equals("GD") || vehicleTypeCode.equals("MN")){
                        requestBodyJson.put("ld_wt", grossW);
                    } else {
                        requestBodyJson.put("ld_wt", "0");
                    }
                    // The Rdtax_NQ flag is always "N"; PmtFee_NM comes from the permit flag passed
                    // at index 1.
                    requestBodyJson.put("Rdtax_NQ", "N");
                    requestBodyJson.put("PmtFee_NM", permit_flag=="1"?"Y":"N");
                    requestBodyJson.put("UserId", userId);
                    requestBodyJson.put("LoggedinIp", ipAddress);
                    requestBodyJson.put("LoggedinMac", macAddress);

                    CheckpostTaxRequest jsonObjectRequest = new CheckpostTaxRequest(requestBodyJson, new CpTaxResponseListener(this), new CpTaxErrorListener(this));
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);

                } catch (JSONException ex) {
                    Log.d("RESPONSE", ex.getMessage());
                    Button taxButton = findViewById(R.id.taxdetail);
                    taxButton.setEnabled(true);
                }

            } catch (Exception ex) {

                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());}
            return null;
        }
        /**
         * Hides the progress bar as soon as the request is queued; paymentProgressLayout stays
         * visible.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            regnProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds two DTOs, one for vehicle and owner details and one for amounts, serializes each with
     * Gson, nests both under cpTaxVeh and cpTax in one body, and posts it with
     * PayCheckpostTaxRequest.
     */
    public final class PaymentTask extends AsyncTask<String, Void, Void> {
        public final checkpost activity = checkpost.this;

        protected void onPreExecute() {
            super.onPreExecute();
        }


        protected Void doInBackground(String... params) {
            try {
                String regn_no = params[0];
                String owner_name = params[1];
                String owner_add = params[2];
                String vt_code = params[3];
                String seat_cap = params[4];
                String ld_wt = params[5];
                String permit_flag = params[6];
                String vc_code = params[7];
                String ow_code = params[8];
                String pt_code = params[9];
                String officeCode = params[10];
                try {
                    // Removes quotes, slashes, brackets, dots, apostrophes, colons and commas from
                    // the name: "RAM'S TRANSPORT (NO.1)" becomes "RAMS TRANSPORT NO1".
                    String ownerNameP = owner_name.replace("\"", "").replace("/", "").replace("(", "")
                            .replace(")", "").replace(".", "").replace("'", "").replace(":", "").replace(",", "");
                    // The same Date.toString() text fills every timestamp slot in both DTOs.
                    String now = Calendar.getInstance().getTime().toString();
                    // userId must be a decimal integer; otherwise NumberFormatException reaches
                    // the catch below, which shows the exception text.
                    Integer loggedUserId = Integer.parseInt(userId);
                    // Seating capacity only applies to passenger vehicles, weight only to goods vehicles
                    if (!vt_code.equals("PS")) {
                        seat_cap = "0";
                    }
                    if (!vt_code.equals("GD") && !vt_code.equals("MN")) {
                        ld_wt = "0";
                    }
                    // When the flag matches "1", the vehicle category code also serves as the
                    // permit fee code; otherwise that code is null.
                    String permitFeeFlag;
                    String permitFeeCode;
                    if (permit_flag == "1") {
                        permitFeeFlag = "Y";
                        permitFeeCode = vc_code;
                    } else {
                        permitFeeFlag = "N";
                        permitFeeCode = null;
                    }
                    // Splits officeCode into its last two and first two characters: "1234" gives
                    // cpCode "34" and officeId "12", "12" gives "12" for both, and "7" gives "7"
                    // for both.
                    int startIndex = officeCode.length() > 2 ? officeCode.length() - 2 : 0;
                    String cpCode = officeCode.substring(startIndex);
                    int endIndex = officeCode.length() > 2 ? 2 : officeCode.length();
                    String officeId = officeCode.substring(0, endIndex);
                    String stateCode = "GA";
                    String flag = "Y";
                    String active = "true";

                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    // Starts empty, so if building the DTO fails below, an empty cpTaxVeh is still
                    // sent after the toast.
                    JSONObject cpTaxVeh = new JSONObject();
                    try {
                        // ow_code, vc_code, ld_wt and seat_cap are parsed as integers; a null code
                        // or a weight such as "12.5" throws NumberFormatException and falls into
                        // the catch below.
                        Paymentinitiatecp paymentInitiateDto = new Paymentinitiatecp(
                                regn_no,
                                ownerNameP,
                                owner_add,
                                vt_code,
                                Integer.parseInt(ow_code),
                                Integer.parseInt(vc_code),
                                pt_code,
                                Integer.parseInt(ld_wt),
                                Integer.parseInt(seat_cap),
                                rdUptoDate,
                                now,
                                now,
                                stateCode,
                                cpCode,
                                Integer.parseInt(officeId),
                                flag,
                                permitFeeFlag,
                                "N",
                                permitFeeCode,
                                null,
                                fitnessUptoDate,
                                insuUptoDate,
                                active,
                                loggedUserId,
                                now,
                                ipAddress,
                                macAddress,
                                null,
                                "[]",
                                null
                        );

                        // Serialized with Gson and parsed back into a JSONObject so it nests as an
                        // object rather than as a quoted string; Gson leaves out null fields by
                        // default.
                        String cpTaxVehJson = new Gson().toJson(paymentInitiateDto);
                        try {
                            cpTaxVeh = new JSONObject(cpTaxVehJson);
                            Log.d("My App", cpTaxVeh.toString());
                        } catch (Throwable t) {
                            Log.e("My App", "Could not parse malformed JSON: \"" + cpTaxVehJson + "\"");
                        }

                    } catch (Exception ex) {
                        runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Registration details not found for", Toast.LENGTH_SHORT).show());
                    }
                    // The amount DTO follows the same pattern; the boxed amounts may still be
                    // null, in which case Gson leaves those fields out.
                    JSONObject cpTax= new JSONObject();
                    try {
                        Paymentinitiatecpp paymentInitiateDtoObj = new Paymentinitiatecpp(
                                null,
                                permitFee,
                                roadTaxAmount,
                                0,
                                challanedAmount,
                                passTaxAmount,
                                grandTotal,
                                52,
                                now,
                                now,
                                stateCode,
                                cpCode,
                                Integer.parseInt(officeId),
                                flag,
                                active,
                                loggedUserId,
                                now,
                                ipAddress,
                                macAddress,
                                null,
                                null,
                                null
                        );
                        String cpTaxJson = new Gson().toJson(paymentInitiateDtoObj);
                        try {
                            cpTax = new JSONObject(cpTaxJson);
                            Log.d("My App", cpTax.toString());
                        } catch (Throwable t) {
                            Log.e("My App", "Could not parse malformed JSON: \"" + cpTaxJson + "\"");
                        }
                    } catch (Exception ex) {
                        runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Registration details not found for", Toast.LENGTH_SHORT).show());
                    }

                    // The request is sent even when either DTO failed, in which case that key
                    // holds an empty object.
                    JSONObject requestBodyJson = new JSONObject();
                    requestBodyJson.put("cpTaxVeh", cpTaxVeh);
                    requestBodyJson.put("cpTax", cpTax);
                    Log.d("My App", requestBodyJson.toString());
                    // EchallanResponseListener and EchallanErrorListener are both bound to this
                    // task.
                    PayCheckpostTaxRequest jsonObjectRequest = new PayCheckpostTaxRequest(requestBodyJson, new EchallanResponseListener(this), new EchallanErrorListener(this));
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);
                } catch (Exception ex) {
                    // Failures after the parameters are read, such as a null officeCode or a
                    // non-numeric userId or officeId, show the exception text as the toast.
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show());
                }
            } catch (Exception ex) {

                runOnUiThread(() -> Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show());}
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }
    /**
     * Sends one SMS request built from the shared echallanNo, vehicleNo, amount and mobile fields;
     * both the reply and any error are handed to listeners named UnusedResponseListener and
     * IgnoreErrorListener.
     */
    public final class SendMessageTask extends AsyncTask<String, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
        }


        protected Void doInBackground(String... params) {
            try {



                try {

                    // Words are joined with '+' in place of spaces, and null fields are
                    // concatenated as the text "null".
                    String message= "Your+Checkpost+Tax+Payment+is+in+progress+against+Echallan+No.+"+ echallanNo +"+,+Vehicle+No.+"+ vehicleNo +"+,+Amount+Rs.+"+ amount +"+,+Mobile+No.+"+mobile+"+,+-+Example+Authority";
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject requestBodyJson = new JSONObject();
                    // The imei key carries ipAddress and the mac key carries macAddress, alongside
                    // the message, the mobile number and the user id.
                    requestBodyJson.put("imei", ipAddress);
                    requestBodyJson.put("mac", macAddress);
                    requestBodyJson.put("message", message);
                    requestBodyJson.put("mobile", mobile);
                    requestBodyJson.put("UserId", userId);
                    SmsSendRequest jsonObjectRequest = new SmsSendRequest(requestBodyJson, new UnusedResponseListener(), new IgnoreErrorListener());
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);

                } catch (JSONException ex) {
                    Log.d("RESPONSE", ex.getMessage());
                }

            } catch (Exception ex) {

            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }
}
