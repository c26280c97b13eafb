/*
 * Lets a signed-in user view and edit a profile. onCreate fetches the profile with Volley and
 * fills the form, taluka spinner and gender buttons from it. The update button validates the
 * fields, maps the taluka back to a code and passes everything to SubmitProfileTask, which posts
 * it on the same queue and returns to MainWork on success. A 20 minute timer, restarted on every
 * touch, clears saved login keys and opens the login screen. The dob, gender and date part fields
 * are shared by the loaded profile, the date picker, the radio listener and the submit step.
 */
package com.obteza.goatransport;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obteza.goatransport.ui.login.LoginActivity;

import java.util.Calendar;

import org.json.JSONObject;
import android.text.TextUtils;

public class update extends AppCompatActivity {
    public Handler handler;
    public Runnable sessionTimeoutTask;
    public EditText loginNameField, fullNameField, emailField, mobileField, address1Field, address2Field, pinCodeField;
    public RadioGroup genderGroup;
    public RadioButton maleButton, femaleButton, otherButton;
    public TextView dobView;
    public Button updateButton;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Date of birth parts with a 1-based month; the date picker wants a 0-based month, so 1 is
     * subtracted when it opens and added back in onDateSet.
     */
    public int dobYear, dobMonth, dobDay;
    public String gender;
    /**
     * Date of birth as dd/mm/yyyy text, taken from the loaded profile or built by the date picker,
     * and sent unchanged on update.
     */
    public String dob;
    public String ipAddress;
    public String macAddress;
    /**
     * Copies of the form taken on a valid update click; talukaCode and districtCode are fields, so
     * they keep their values from one click to the next.
     */
    public String fullName,email,mobile,address1, address2, pinCode, talukaCode, districtCode;
    public String userId;
    public ProgressBar progressBar;
    public Bundle extras=null;
    public Spinner talukaSpinner;
    public String talukaName;
    /**
     * District and taluka code in the form returned by the server, such as 1:1, used only to
     * choose the spinner entry.
     */
    public String distTalukaCode;
    /**
     * Created in onCreate, reused by SubmitProfileTask for the update request, and stopped in
     * onDestroy.
     */
    public RequestQueue queue;

    // This overriding method will be automatically called when the user is interacting with the screen
    @Override
    public void onUserInteraction(){
        super.onUserInteraction();
        // Removing the pending timeout before posting a new one keeps a single timeout queued, so
        // the countdown always runs from the latest touch.
        handler.removeCallbacks(sessionTimeoutTask);

        // Specify the execute below code time, here 1200000 means 20 minutes
        handler.postDelayed(sessionTimeoutTask ,1200000);
    }

    @SuppressLint("HardwareIds")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        loginNameField=(EditText)findViewById(R.id.utlogin);
        fullNameField=(EditText)findViewById(R.id.uename);
        emailField=(EditText)findViewById(R.id.ueemail);
        mobileField=(EditText)findViewById(R.id.uemobile);
        address1Field=(EditText)findViewById(R.id.ueaddress1);
        address2Field=(EditText)findViewById(R.id.ueaddress2);
        pinCodeField=(EditText)findViewById(R.id.uepin);
        dobView=(TextView)findViewById(R.id.udob);
        genderGroup =(RadioGroup)findViewById(R.id.uegender);
        maleButton=(RadioButton)findViewById(R.id.umale);
        femaleButton=(RadioButton)findViewById(R.id.ufemale);
        otherButton=(RadioButton)findViewById(R.id.uother);
        updateButton=(Button) findViewById(R.id.updatenow);
        progressBar = (ProgressBar)findViewById(R.id.proo);
        talukaSpinner=(Spinner)findViewById(R.id.uetaluka);

        myToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.whiteback));

        // The back arrow opens MainWork without the user id or address extras, unlike the success
        // path after an update.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(intent);
                finish();

            }
        });

        // The launching intent supplies user_id, mip and mmac; all three are sent with both the
        // profile fetch and the update.
        extras = getIntent().getExtras();
        ipAddress = extras.getString("mip");
        macAddress = extras.getString("mmac");
        userId = extras.getString("user_id");

        try {

            // Shown before the fetch; each outcome of the reply, including a Volley error, hides
            // it again.
            progressBar.setVisibility(View.VISIBLE);
            try {
                queue = Volley.newRequestQueue(getApplicationContext());
                JSONObject params = new JSONObject();
                params.put("UserId", userId);
                // The mip extra is sent under the imei key and mmac under mac.
                params.put("imei", ipAddress);
                params.put("mac", macAddress);

                JsonObjectRequest request = new MyProfileRequest(params,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try{
                                // This listener runs on the main thread after onCreate has
                                // returned, so the click, date and gender listeners below are
                                // already in place when it fills the form.
                                if (response!= null) {



                                    String status = response.getString("Status");
                                    // The $id value is discarded, but getString still throws if
                                    // the key is missing, which sends the whole reply to the
                                    // catch.
                                    response.getString("$id");
                                    String responseMessage = response.getString("ResponseMessage");

                                    if(status.equals("S")){
                                        JSONObject profile = response.getJSONObject("Profile");

                                        if(profile!=null){
                                            loginNameField.setText(profile.getString("LoginName"));
                                            // The login name is shown but locked against editing.
                                            loginNameField.setEnabled(false);
                                            fullNameField.setText(profile.getString("FullName"));
                                            address1Field.setText(profile.getString("Address1"));
                                            address2Field.setText(profile.getString("Address2"));
                                            dobView.setText(profile.getString("DOB"));
                                            emailField.setText(profile.getString("eMail"));
                                            mobileField.setText(profile.getString("MobileNo"));
                                            pinCodeField.setText(profile.getString("PinCode"));
                                            distTalukaCode = profile.getString("DistTaluka");
                                            dob = profile.getString("DOB");

                                            // DOB must be dd/mm/yyyy: 07/11/1985 gives day 7,
                                            // month 11, year 1985. Any other shape makes the index
                                            // or parseInt throw; the catch hides the bar, and the
                                            // spinner and gender below are never set.
                                            String[] parts = dob.split("/");
                                            dobDay = Integer.parseInt(parts[0]);
                                            dobMonth = Integer.parseInt(parts[1]);
                                            dobYear = Integer.parseInt(parts[2]);


                                            // Turns the district and taluka code into the
                                            // spinner's display name, for example 2:7 into
                                            // Dharbandora; an unlisted code leaves talukaName
                                            // null, so no selection is made.
                                            if (distTalukaCode.equals("1:1")) {
                                                talukaName = "Bardez";
                                            } else if (distTalukaCode.equals("1:2")) {
                                            talukaName = "Bicholim";
                                            } else if (distTalukaCode.equals("2:1")) {
                                            talukaName = "Canacona";
                                            } else if (distTalukaCode.equals("2:7")) {
                                            talukaName = "Dharbandora";
                                            } else if (distTalukaCode.equals("2:2")) {
                                            talukaName = "Mormugao";
                                            } else if (distTalukaCode.equals("1:3")) {
                                            talukaName = "Pernem";
                                            } else if (distTalukaCode.equals("2:8")) {
                                            talukaName = "Ponda";
                                            } else if (distTalukaCode.equals("2:4")) {
                                            talukaName = "Quepem";
                                            } else if (distTalukaCode.equals("2:5")) {
                                            talukaName = "Salcete";
                                            } else if (distTalukaCode.equals("2:6")) {
                                            talukaName = "Sanguem";
                                            } else if (distTalukaCode.equals("1:5")) {
                                            talukaName = "Sattari";
                                            } else if (distTalukaCode.equals("1:6")) {
                                            talukaName = "Tiswadi";
                                            } else if (distTalukaCode.equals("3:9")) {
                                            talukaName = "Others";
                                            }


                                        // Entries come from the talk array resource; the selection
                                        // below works only when talukaName matches one of those
                                        // strings exactly.
                                        ArrayAdapter<CharSequence> talukaAdapter = ArrayAdapter.createFromResource(getApplicationContext(),
                                                R.array.talk, android.R.layout.simple_spinner_item);
                                        talukaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        talukaSpinner.setAdapter(talukaAdapter);
                                        if (talukaName != null) {
                                            int spinnerPosition = talukaAdapter.getPosition(talukaName);
                                            talukaSpinner.setSelection(spinnerPosition);
                                        }
                                            // setChecked fires the group listener set in onCreate,
                                            // which writes the same letter back into gender; a
                                            // value other than M, F or O checks no button and
                                            // gender keeps the server's value.
                                            gender = profile.getString("Gender");
                                            if(gender.equals("M")){
                                                maleButton.setChecked(true);
                                            }else if(gender.equals("F")){
                                                femaleButton.setChecked(true);
                                            }else if(gender.equals("O")){
                                                otherButton.setChecked(true);
                                            }

                                            progressBar.setVisibility(View.GONE);
                                    }
                                }
                                else{
                                        // Status other than S: the server's ResponseMessage is
                                        // shown and the form stays empty.
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(getApplicationContext(), responseMessage, Toast.LENGTH_LONG).show();
                                    }
                            }else{
                                    progressBar.setVisibility(View.GONE);
                                    // A null reply gets a fixed retry message.
                                    Toast.makeText(getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                progressBar.setVisibility(View.GONE);
                                Log.d("My App", e.toString());
                            }
                        }
                    }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network or server failures only hide the bar and log; the user sees no
                        // message.
                        progressBar.setVisibility(View.GONE);
                        Log.d("My App", error.toString());


                    }
                });
                // A 30 second timeout per attempt, with Volley's default retry count and backoff
                // multiplier.
                request.setRetryPolicy(new DefaultRetryPolicy( 30000 ,DefaultRetryPolicy.DEFAULT_MAX_RETRIES ,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ));
                queue.add(request);
            }catch(Exception e){

                Log.d("RESPONSE", e.getMessage());

            }
        }catch(Exception ex){
            Toast.makeText(getApplicationContext(),"Can't Proceed.",Toast.LENGTH_SHORT).show();
        }

        // This runs at once, before the profile reply arrives, so the date picker starts at today
        // until the parsed DOB overwrites these three fields.
        Calendar cal = Calendar.getInstance();
        dobYear = cal.get(Calendar.YEAR);
        dobMonth = cal.get(Calendar.MONTH) + 1;
        dobDay = cal.get(Calendar.DAY_OF_MONTH);

        dobView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dateSetListener is assigned further down, but it is read only when the view is
                // clicked, by which time it has been set.
                DatePickerDialog dialog = new DatePickerDialog(
                        update.this,
                        dateSetListener,
                        dobYear,dobMonth-1,dobDay);
                dialog.show();
            }
        });

        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are 0-based; adding 1 keeps dobMonth and dob 1-based, matching
                // the loaded profile.
                month = month + 1;
                Log.d("update", "onDateSet: dd/mm/yyyy: " + day + "/" + month + "/" + year);

                dobYear = year;
                dobMonth = month;
                dobDay = day;

                // Pads day and month to two digits: day 5, month 3, year 1990 gives 05/03/1990,
                // the same shape that is parsed from the profile.
                dob = (((day < 10) ? "0" : "") + day) + "/" + (((month < 10) ? "0" : "") + month) + "/" + year;

                dobView.setText(dob);
            }
        };
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {

                // Maps the checked button to the letter sent as gender; if none is checked, gender
                // keeps its previous value.
                if(maleButton.isChecked()){
                    gender="M";
                }else if(femaleButton.isChecked()){
                    gender="F";
                }else if(otherButton.isChecked()){
                    gender="O";
                }else{
                    return;
                }
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each empty field gets its own error marker and toast, so several blanks queue
                // several toasts before the combined check below.
                if (TextUtils.isEmpty(fullNameField.getText().toString())) {
                    fullNameField.setError("Name cannot be empty");
                    Toast.makeText(getApplicationContext(),"These Fields cannot be left empty", Toast.LENGTH_SHORT).show();
                }
                if (TextUtils.isEmpty(address1Field.getText().toString())) {
                    address1Field.setError("Address cannot be empty");
                    Toast.makeText(getApplicationContext(),"These Fields cannot be left empty", Toast.LENGTH_SHORT).show();
                }
                if (TextUtils.isEmpty(address2Field.getText().toString())) {
                    address2Field.setError("Address cannot be empty");
                    Toast.makeText(getApplicationContext(),"These Fields cannot be left empty", Toast.LENGTH_SHORT).show();
                }
                if (TextUtils.isEmpty(mobileField.getText().toString())) {
                    mobileField.setError("Enter a valid mobile number");
                    Toast.makeText(getApplicationContext(),"These Fields cannot be left empty", Toast.LENGTH_SHORT).show();
                }
                if (TextUtils.isEmpty(emailField.getText().toString())) {
                    emailField.setError("Enter a valid Email");
                    Toast.makeText(getApplicationContext(),"These Fields cannot be left empty", Toast.LENGTH_SHORT).show();
                }
                if (TextUtils.isEmpty(pinCodeField.getText().toString())) {
                    pinCodeField.setError("Pin Code cannot be empty");
                    Toast.makeText(getApplicationContext(),"These Fields cannot be left empty", Toast.LENGTH_SHORT).show();
                }
                // The submit goes ahead only when all six text fields are filled; dob and gender
                // aren't checked here and are sent as they stand.
                if (TextUtils.isEmpty(fullNameField.getText().toString()) || TextUtils.isEmpty(address1Field.getText().toString()) || TextUtils.isEmpty(mobileField.getText().toString()) || TextUtils.isEmpty(emailField.getText().toString()) || TextUtils.isEmpty(pinCodeField.getText().toString()) || TextUtils.isEmpty(address2Field.getText().toString())) {
                    Toast.makeText(getApplicationContext(),"These Fields cannot be left empty", Toast.LENGTH_SHORT).show();
                }else {

                    fullName = fullNameField.getText().toString();
                    email = emailField.getText().toString();
                    mobile = mobileField.getText().toString();
                    address1 = address1Field.getText().toString();
                    address2 = address2Field.getText().toString();
                    pinCode = pinCodeField.getText().toString();

                    // The reverse of the mapping used when loading turns the display name back
                    // into its code, for example Salcete into 2:5.
                    String talukaName = talukaSpinner.getSelectedItem().toString();

                    if(talukaName.equals("Bardez")){
                        talukaCode = "1:1";
                    }else if(talukaName.equals("Bicholim")){
                        talukaCode = "1:2";
                    }else if(talukaName.equals("Canacona")){
                        talukaCode = "2:1";
                    }else if(talukaName.equals("Dharbandora")){
                        talukaCode = "2:7";
                    }else if(talukaName.equals("Mormugao")){
                        talukaCode = "2:2";
                    }else if(talukaName.equals("Pernem")){
                        talukaCode = "1:3";
                    }else if(talukaName.equals("Ponda")){
                        talukaCode = "2:8";
                    }else if(talukaName.equals("Quepem")){
                        talukaCode = "2:4";
                    }else if(talukaName.equals("Salcete")){
                        talukaCode = "2:5";
                    }else if(talukaName.equals("Sanguem")){
                        talukaCode = "2:6";
                    }else if(talukaName.equals("Sattari")){
                        talukaCode = "1:5";
                    }else if(talukaName.equals("Tiswadi")){
                        talukaCode = "1:6";
                    }else if(talukaName.equals("Others")){
                        talukaCode = "3:9";
                    }

                    // The district is the first character of the taluka code
                    if (talukaCode != null) {
                        // For 2:5 districtCode becomes 2; when talukaCode is null neither value
                        // changes.
                        districtCode = String.valueOf(talukaCode.charAt(0));
                    }

                    progressBar.setVisibility(View.VISIBLE);

                    // doInBackground reads these back by position, so the order here must match
                    // its params indexes 0 to 9.
                    new SubmitProfileTask().execute(fullName, dob, mobile, gender, email, address1, address2, pinCode, talukaCode, districtCode);

                }

            }
        });
        //redirect to login after inactive for 20 minutes
        handler = new Handler();

        sessionTimeoutTask = new Runnable() {
            @Override
            public void run() {
                // Removes the stored login keys and writes them synchronously with commit, then
                // opens the login screen and closes this one.
                SharedPreferences preferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                Intent intent = new Intent(update.this, LoginActivity.class);
                startActivity(intent);
                editor.remove("UserLoginId");
                editor.remove("UserFullName");
                editor.remove("mob");
                editor.commit();
                finish();
            }
        };
        // Handler to execute runnable after 20 minutes of inactivity, here 1200000 means 20 minutes
        handler.postDelayed(sessionTimeoutTask, 1200000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending timeout stops it from opening the login screen after this screen is
        // gone; stopping the queue halts its dispatchers.
        handler.removeCallbacks(sessionTimeoutTask);
        queue.stop();
    }

    /**
     * Builds the update payload and adds it to the activity's queue. Volley performs the HTTP call
     * on its own threads and delivers the reply to the main thread, so doInBackground returns at
     * once and onPostExecute has nothing left to do.
     */
    public final class SubmitProfileTask extends AsyncTask<String, Void, Void> {
        public final update activity = update.this;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... params) {

            try{

                String fullName = params[0];
                String dob = params[1];
                String mobile = params[2];
                String gender = params[3];
                String email = params[4];
                String address1 = params[5];
                String address2 = params[6];
                String pinCode= params[7];
                String taluka = params[8];
                String districtCode = params[9];
                // A timestamp from Date.toString, in the device's default format and time zone,
                // sent as updated_on.
                String updatedOn = Calendar.getInstance().getTime().toString();

                try {
                    JSONObject profileParams = new JSONObject();
                    // userId, ipAddress and macAddress come from the launch extras, not from the
                    // task's arguments.
                    profileParams.put("user_login_id", userId);
                    profileParams.put("full_name", fullName);
                    profileParams.put("dob", dob);
                    profileParams.put("mobile_no", mobile);
                    profileParams.put("gender", gender);
                    profileParams.put("email", email);
                    // district carries the single-character code derived from the taluka code;
                    // taluka carries the full district and taluka code.
                    profileParams.put("district", districtCode);
                    profileParams.put("address1",address1);
                    profileParams.put("address2", address2);
                    profileParams.put("pincode", pinCode);
                    profileParams.put("taluka", taluka);
                    profileParams.put("updated_on",updatedOn);
                    profileParams.put("loggedin_ip",ipAddress);
                    profileParams.put("loggedin_mac", macAddress);

                    Request<JSONObject> request = new UpdateProfileRequest(
                            profileParams,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {

                                    try {
                                        String status = response.getString("Status");
                                        response.getString("$id");
                                        // getString throws if Status, $id or ResponseMessage is
                                        // missing, and such a reply is only logged.
                                        String responseMessage = response.getString("ResponseMessage");


                                        // Unlike the profile fetch, the status is compared
                                        // case-insensitively here.
                                        if(status.equalsIgnoreCase("S")){

                                            progressBar.setVisibility(View.GONE);

                                            Toast.makeText(getApplicationContext(), responseMessage, Toast.LENGTH_LONG).show();

                                            progressBar.setVisibility(View.GONE);

                                            // Success returns to MainWork with the user id and
                                            // both address extras, then closes this screen.
                                            Intent homeIntent = new Intent(getApplicationContext(), MainWork.class);
                                            homeIntent.putExtra("user_id", userId);
                                            homeIntent.putExtra("mip", ipAddress);
                                            homeIntent.putExtra("mmac", macAddress);
                                            startActivity(homeIntent);
                                            finish();
                                        }else{

                                            // On failure the screen stays open with the form
                                            // intact, so the user can correct it and submit again.
                                            progressBar.setVisibility(View.GONE);
                                            Toast.makeText(getApplicationContext(), responseMessage, Toast.LENGTH_LONG).show();
                                        }

                                    } catch (Exception e) {
                                        Log.d("My App", e.toString());
                                    }
                                }
                            },
                            new ErrorLogListener()
                    );
                    // The same 30 second timeout policy as the profile fetch.
                    request.setRetryPolicy(new DefaultRetryPolicy( 30000 ,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ));
                    queue.add(request);
                }catch(Exception e){
                    Log.d("RESPONSE", e.getMessage());
                }
            }catch(Exception ex){
                // doInBackground runs on a worker thread, so the toast is posted to the main
                // thread.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(),"Can't Proceed.",Toast.LENGTH_SHORT).show());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }
}
