/*
 * Collects a new user's registration details on one screen, checks them against the server and
 * then submits the account. onCreate wires the inputs, reads a device address and the Android ID,
 * and sends a device check. Leaving the mobile field sends duplicate-mobile and username checks,
 * and leaving the email field sends a duplicate-email check. The register button validates every
 * field before RegisterUserTask posts the account. All of these share the activity's public
 * fields, so dob, gender, agreed, ipAddress and macAddress must be set by their listeners or by
 * onCreate before the register click reads them.
 */
package com.obteza.goatransport;

import android.app.DatePickerDialog;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import android.text.TextUtils;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Activity whose anonymous listeners and inner AsyncTask classes read and write its public fields
 * directly, because all of them are inner to this instance.
 */
public class register extends AppCompatActivity {

    /**
     * Form values captured by the listeners. dob and gender stay null until the date dialog or a
     * radio button sets them, and the register click treats null as not filled in. encryptionKey
     * and initVector are passed to PasswordEncryptor.encrypt whenever the login is encrypted.
     */
    public String name,address,mobile,email,dob,gender,login,password,confirmPassword,encryptionKey,hashedPassword,hashedConfirmPassword,initVector;
    public EditText mobileInput,emailInput,loginInput;
    public Button registerButton;
    /**
     * Holds 1 when the terms box is checked and 0 otherwise; the register click proceeds only on
     * 1.
     */
    public Integer agreed = 0;
    public ProgressBar progressBar;
    /**
     * Date the picker dialog opens on: today at first, then the last date chosen. month is 0-based
     * as in Calendar, so January is 0.
     */
    public int year;
    public int month;
    public int day;
    public String encryptedLogin;
    /**
     * Sent with every server request. macAddress holds the value of Settings.Secure.ANDROID_ID,
     * and ipAddress becomes 0.0.0.0.0.0 when no usable address is found.
     */
    public String ipAddress,macAddress;
    public  DatePickerDialog.OnDateSetListener dateSetListener;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        EditText nameInput=findViewById(R.id.ename);
        EditText addressInput=findViewById(R.id.eaddress);
        mobileInput=findViewById(R.id.emobile);
        emailInput=findViewById(R.id.eemail);
        loginInput=findViewById(R.id.elogin);
        final EditText passwordInput=findViewById(R.id.enpassword);
        final EditText confirmPasswordInput=findViewById(R.id.ecpassword);
        final TextView datText=findViewById(R.id.dob);
        CheckBox agreeCheckBox=findViewById(R.id.agree);
        registerButton=findViewById(R.id.registernow);
        final RadioButton maleButton=findViewById(R.id.male);
        final RadioButton femaleButton=findViewById(R.id.female);
        final RadioButton otherButton=findViewById(R.id.other);
        RadioGroup genderRadioGroup=findViewById(R.id.egender);
        progressBar=findViewById(R.id.registerpsbar);
        final TextView showPTextView=findViewById(R.id.rshowpwd);
        final TextView hidePwdTextView=findViewById(R.id.rhidepwd);

        // calender class's instance and get current date , month and year from calender
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR); // current year
        month = c.get(Calendar.MONTH); // current month
        day= c.get(Calendar.DAY_OF_MONTH); // current day


        // The dialog reads dateSetListener at click time, not here. A click can only arrive after
        // onCreate returns, and by then the listener assigned below is in the field.
        datText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog=new DatePickerDialog(
                        register.this,
                        dateSetListener,
                        year,
                        month,
                        day
                );
                dialog.show();
            }
        });

        dateSetListener=new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                // DatePicker months are 0-based, and the +1 is only for display; it is undone when
                // month is stored. Example: picking 5 March 2000 gives m=2, shown as 3, stored
                // back as month 2, with date "05/03/2000".
                m = m + 1;
                Log.d("register", "onDateSet: dd/mm/yyyy: " + d + "/" + m + "/" + y);

                year = y; // this variable will set selected year
                month = (m - 1); // this variable will set selected month
                day = d; // this variable will set selected day
                // Pads day and month to two digits, giving dd/MM/yyyy; this string is what
                // RegisterUserTask sends as dob.
                String date = (d < 10 ? "0" : "") + d + "/" + (m < 10 ? "0" : "") + m + "/" + y;
                dob = date;
                datText.setText(dob);
                // Clears the error the register click puts on this view when no date was chosen.
                datText.setError(null);

            }
        };
        hidePwdTextView.setOnClickListener(new MaskPasswordListener(showPTextView,hidePwdTextView,passwordInput,confirmPasswordInput));
        showPTextView.setOnClickListener(new UnmaskPasswordListener(showPTextView,hidePwdTextView,passwordInput,confirmPasswordInput));

        // agreed changes only on a click, so it starts at 0 even if the layout shows the box
        // checked.
        agreeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                if (checked) {
                    agreed = 1;
                } else {
                    agreed =0;
                }
            }
        });

        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clears the "Select Gender" error the register click places on otherButton, since
                // any choice satisfies it.
                otherButton.setError(null);
                // Reads the buttons rather than checkedId. When none is checked, for example after
                // the group is cleared, gender keeps its previous value.
                if(maleButton.isChecked()) {
                    gender="M";
                }else if(femaleButton.isChecked()){
                    gender="F";
                }else if(otherButton.isChecked()){
                    gender="O";
                }else {
                    // Nothing is selected
                    return;
                }
            }
        });

        // GETTING DEVICE IP.

        try {
            // Walks every interface and address, and each non-loopback address overwrites the
            // previous one, so the last one found wins, IPv4 or IPv6. A null from
            // getNetworkInterfaces makes Collections.list throw, which lands in the catch.
            List<NetworkInterface> networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaceList) {
                List<InetAddress> inetAddressList = Collections.list(networkInterface.getInetAddresses());
                for (InetAddress inetAddress : inetAddressList) {
                    if (!inetAddress.isLoopbackAddress() ) {
                        ipAddress = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            ipAddress = null;
        }

        // Falls back to the Wi-Fi address when nothing was found or the address is 20 characters
        // or longer, as long IPv6 forms are. Formatter.formatIpAddress turns the int into dotted
        // IPv4, and with no Wi-Fi connection the int is 0, giving 0.0.0.0.
        if (ipAddress==null || ipAddress.length()>=20){
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            ipAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        }


        // GETTING ANDROID UNIQUE ID.
        macAddress = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if(ipAddress == null || ipAddress.length() < 8 || ipAddress.length() >= 20 || macAddress == null){
            ipAddress = "0.0.0.0.0.0";
        }


        try{
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imei", ipAddress);
            jsonObject.put("mac", macAddress);
            jsonObject.put("action", 1);
            // Device check with action 1, sent once per onCreate. RegisterResponseListener
            // receives this activity and handles the reply, and errors go to ErrorLogListener.
            Request<JSONObject> deviceCheckRequest = new AppStartupRequest(jsonObject,new RegisterResponseListener(register.this), new ErrorLogListener());
            // Allows 30 000 ms per try with Volley's default retry count and backoff multiplier;
            // every request in this activity uses the same policy.
            deviceCheckRequest.setRetryPolicy(new DefaultRetryPolicy(30_000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(deviceCheckRequest);

        }catch (Exception e){
            // Log.d throws when the message is null, so the nested catch turns that case into a
            // toast instead of an exception escaping onCreate.
            try{
                Log.d("RESPONSE", e.getMessage());
            }catch (Exception ex){
                Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show();
            }
        }

        mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when focus leaves the field, so there is one check per edit rather
                // than one per keystroke.
                if(!hasFocus) {
                    progressBar.setVisibility(View.GONE);
                    // The login field is enabled, filled with the mobile number and disabled
                    // again. This keeps the login mirroring the mobile number and stops it being
                    // typed separately.
                    loginInput.setEnabled(true);
                    mobile = mobileInput.getText().toString();
                    CheckMobileTask task = new CheckMobileTask();
                    task.execute(mobile);
                    loginInput.setText(mobile);
                    loginInput.setEnabled(false);
                    login=loginInput.getText().toString();
                    // The username check sends the encrypted form, the same value the register
                    // click later sends as login_name.
                    encryptedLogin = PasswordEncryptor.encrypt(login, encryptionKey, initVector);
                    CheckUsernameTask checkUsernameTask = new CheckUsernameTask();
                    checkUsernameTask.execute(encryptedLogin);
                }
            }
        });

        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               // Runs the duplicate-email check once focus leaves the field, as the mobile field
               // does.
               if (!hasFocus){
                    progressBar.setVisibility(View.GONE);
                       email=emailInput.getText().toString();
                       CheckEmailTask task =new CheckEmailTask();
                       task.execute(email);
                    }
               }
        });



        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // msg ends up holding the last message set. Each empty field gets its own error
                // and toast, so several empty fields produce several toasts.
                String msg ="";
                if (TextUtils.isEmpty(nameInput.getText().toString())) {
                    nameInput.setError("Name cannot be empty");
                    msg = "These Fields cannot be left empty";
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
                if (TextUtils.isEmpty(addressInput.getText().toString())) {
                    addressInput.setError("Address cannot be empty");
                    msg = "These Fields cannot be left empty";
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
                if (TextUtils.isEmpty(mobileInput.getText().toString())) {
                    mobileInput.setError("Enter a valid mobile number");
                    msg = "These Fields cannot be left empty";
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
                if (TextUtils.isEmpty(emailInput.getText().toString())) {
                    emailInput.setError("Enter a valid Email");
                    msg = "These Fields cannot be left empty";
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
                if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                    passwordInput.setError("Password cannot be empty");
                    msg = "These Fields cannot be left empty";
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
                if (TextUtils.isEmpty(confirmPasswordInput.getText().toString())) {
                    confirmPasswordInput.setError("This field cannot be empty");
                    msg = "These Fields cannot be left empty";
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
                if (dob == null) {
                    datText.setError("Select Date of Birth");
                    msg = "These Fields cannot be left empty";
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
                if (gender == null) {
                    otherButton.setError("Select Gender");
                    msg = "These Fields cannot be left empty";
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
                // Repeats all eight checks so that registration continues only when every field is
                // filled. If any failed, msg already holds the "cannot be left empty" text.
                if (TextUtils.isEmpty(nameInput.getText().toString()) || TextUtils.isEmpty(addressInput.getText().toString()) || TextUtils.isEmpty(mobileInput.getText().toString()) || TextUtils.isEmpty(emailInput.getText().toString()) || TextUtils.isEmpty(passwordInput.getText().toString()) || TextUtils.isEmpty(confirmPasswordInput.getText().toString()) || dob == null || gender == null) {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                } else {

                    name = nameInput.getText().toString();
                    address = addressInput.getText().toString();
                    mobile=mobileInput.getText().toString();
                    // The mobile number is re-read and re-encrypted here rather than taken from
                    // the focus listener, so the login is current even if the mobile field never
                    // lost focus.
                    encryptedLogin = PasswordEncryptor.encrypt(mobile, encryptionKey, initVector);
                    email=emailInput.getText().toString();
                    password=passwordInput.getText().toString();
                    confirmPassword=confirmPasswordInput.getText().toString();

                    // Checks run in this order: terms accepted, then a length of at least 8
                    // characters, then a match with the confirmation. Example: a 7-character
                    // password stops at the length check even when both fields match.
                    if(agreed==1){

                        if(password.length()<8){
                            // The button is left enabled on every failure path so the user can
                            // retry; it is disabled only when a request is about to go out.
                            registerButton.setEnabled(true);
                            passwordInput.setError("Enter Minimum 8 Characters Password");
                            msg="Password is too Small";
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                          }
                        else if(password.equals(confirmPassword)){
                            progressBar.setVisibility(View.VISIBLE);
                            registerButton.setEnabled(false);
                            // Both fields are hashed and sent separately; they are equal at this
                            // point, so the two hashes are identical.
                            hashedPassword=sha512Hex(password);
                            hashedConfirmPassword=sha512Hex(confirmPassword);
                            RegisterUserTask registerUserTask=new RegisterUserTask();
                            // Argument order must match the indices RegisterUserTask reads: name,
                            // dob, mobile, gender, email, address, encryptedLogin, hashedPassword,
                            // hashedConfirmPassword.
                            registerUserTask.execute(name,dob,mobile,gender,email,address,encryptedLogin,hashedPassword,hashedConfirmPassword);

                        }else{
                            registerButton.setEnabled(true);
                            // Only the confirmation is cleared, and the password stays for the
                            // next attempt.
                            confirmPasswordInput.getText().clear();
                            confirmPasswordInput.setError("Re-enter correct Password");
                            msg="New Password and Confirm Password doesn't match";
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        registerButton.setEnabled(true);
                        msg="Please accept Terms and Conditions to continue";
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                    }
                }

        });


    }




    /**
     * Sends the duplicate-mobile check. doInBackground only queues a Volley request, which then
     * runs on Volley's own threads. So onPostExecute hides the progress bar right after queuing,
     * before any reply. The reply goes to MobileNumberCheckListener, which is given this task.
     */
    public final class CheckMobileTask extends AsyncTask{
        public final register activity = register.this;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public final Object doInBackground(Object[] objects) {
            try {
                // objects[0] is the mobile number passed to execute; a failed cast falls into the
                // outer catch.
                String mobileNumber = (String) objects[0];
                try {
                    // A new RequestQueue is created on every run of the task.
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("UserId", 0);
                    jsonObject.put("imei", ipAddress);
                    jsonObject.put("mac", macAddress);
                    jsonObject.put("MobileNum", mobileNumber);
                    Request<JSONObject> checkMobileRequest = new CheckDuplicateMobileRequest(jsonObject, new MobileNumberCheckListener(CheckMobileTask.this), new RegisterErrorListener(CheckMobileTask.this));
                    checkMobileRequest.setRetryPolicy(new DefaultRetryPolicy(30_000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(checkMobileRequest);
                } catch (Exception e) {
                    Log.d("RESPONSE", e.getMessage());
                }
            } catch (Exception e) {
                // This is reached when Log.d throws on a null message. runOnUiThread is needed
                // because doInBackground runs off the UI thread, where Toast cannot be shown.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object o) {
            super.onPostExecute((Void)o);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Follows the same pattern as CheckMobileTask for the login name. objects[0] is the encrypted
     * login, sent as UserName, and replies go to UsernameCheckListener or
     * UsernameCheckErrorListener.
     */
    public final class CheckUsernameTask extends AsyncTask{
        public final register activity = register.this;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public final Object doInBackground(Object[] objects) {
            try {
                String userName = (String) objects[0];
                try {

                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("UserId", 0);
                    jsonObject.put("imei", ipAddress);
                    jsonObject.put("mac", macAddress);
                    jsonObject.put("UserName", userName);
                    Request<JSONObject> checkUsernameRequest = new CheckUsernameRequest(jsonObject, new UsernameCheckListener(CheckUsernameTask.this), new UsernameCheckErrorListener(CheckUsernameTask.this));
                    checkUsernameRequest.setRetryPolicy(new DefaultRetryPolicy(30_000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(checkUsernameRequest);
                } catch (Exception e) {
                    Log.d("RESPONSE", e.getMessage());
                }
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object o) {
            super.onPostExecute((Void)o);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Follows the same pattern for the email address, with replies going to
     * EmailCheckResponseListener or CheckEmailErrorListener.
     */
    public final class CheckEmailTask extends AsyncTask{
        public final register activity = register.this;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public final Object doInBackground(Object[] objects) {
            try {
                String email = (String) objects[0];
                try {
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject jsonObject = new JSONObject();
                    // The id key is spelled userId here and UserId in the mobile and username
                    // checks.
                    jsonObject.put("userId", 0);
                    jsonObject.put("imei", ipAddress);
                    jsonObject.put("mac", macAddress);
                    jsonObject.put("Email", email);

                    Request<JSONObject> checkEmailRequest = new CheckEmailRequest(jsonObject, new EmailCheckResponseListener(CheckEmailTask.this), new CheckEmailErrorListener(CheckEmailTask.this));
                    checkEmailRequest.setRetryPolicy(new DefaultRetryPolicy(30_000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(checkEmailRequest);
                } catch (Exception e) {
                    Log.d("RESPONSE", e.getMessage());
                }
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object o) {
            super.onPostExecute((Void)o);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Posts the full account. Unlike the check tasks, onPostExecute leaves the progress bar shown
     * and the register button disabled. The reply goes to RegisterUserResponseListener together
     * with the mobile number, and errors go to RegistrationErrorListener.
     */
    public final class RegisterUserTask extends AsyncTask{
        public final register activity = register.this;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public final Object doInBackground(Object[] objects) {
            try {
                // Indices 0 to 8 follow the execute call in the register click; these locals
                // shadow the activity fields of the same names.
                String name = (String) objects[0];
                String dob = (String) objects[1];
                String mobile = (String) objects[2];
                String gender = (String) objects[3];
                String email = (String) objects[4];
                String address = (String) objects[5];
                String encryptedLogin = (String) objects[6];
                String hashedPassword = (String) objects[7];
                String hashedConfirmPassword = (String) objects[8];
                // Uses Date.toString form: weekday, month, day, time, zone and year.
                String updatedOn = Calendar.getInstance().getTime().toString();

                try {
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("full_name", name);
                    jsonObject.put("dob", dob);
                    jsonObject.put("mobile_no", mobile);
                    jsonObject.put("gender", gender);
                    jsonObject.put("email", email);
                    jsonObject.put("login_name", encryptedLogin);
                    jsonObject.put("salted_hash", hashedPassword);
                    jsonObject.put("salted_hash1", hashedConfirmPassword);
                    // These values are fixed rather than taken from the form, and the single
                    // address input fills both address lines.
                    jsonObject.put("district", 3);
                    jsonObject.put("user_active", true);
                    jsonObject.put("login_blocked", false);
                    jsonObject.put("failed_attempts", 0);
                    jsonObject.put("loggedin_status", false);
                    jsonObject.put("address1", address);
                    jsonObject.put("address2", address);
                    jsonObject.put("adhar_no", "");
                    jsonObject.put("pincode", "403521");
                    jsonObject.put("taluka", "3:9");
                    jsonObject.put("role_id", 1);
                    jsonObject.put("updated_on", updatedOn);
                    // Device identity comes from the activity fields set in onCreate, not from the
                    // task arguments.
                    jsonObject.put("loggedin_ip", ipAddress);
                    jsonObject.put("loggedin_mac", macAddress);

                    Request<JSONObject> registerUserRequest = new RegisterUserRequest(
                            jsonObject,
                            new RegisterUserResponseListener(RegisterUserTask.this,mobile),
                            new RegistrationErrorListener(RegisterUserTask.this));
                    registerUserRequest.setRetryPolicy(new DefaultRetryPolicy(30_000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(registerUserRequest);
                } catch (Exception e) {
                    Log.d("RESPONSE", e.getMessage());
                }
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }
            return null;
        }
        @Override
        public final void onPostExecute(Object o) {
            super.onPostExecute((Void)o);

        }
    }

    /**
     * Returns the lowercase hex SHA-512 of the input's bytes in the platform default charset. A
     * successful digest always gives 128 characters. Any exception, including one from a null
     * input, returns "".
     */
    public static String sha512Hex(String input) {
        try {
            // getInstance() method is called with algorithm SHA-512
            MessageDigest md = MessageDigest.getInstance("SHA-512");

            // digest() method is called
            // to calculate message digest of the input string
            // returned as array of byte
            byte[] messageDigest = md.digest(input.getBytes());

            // Convert message digest into hex value
            StringBuilder hashtext = new StringBuilder();
            for(int i=0;i<messageDigest.length;i++)
            {
                // The & 0xff turns the signed byte into 0 to 255, and adding 0x100 forces three
                // hex digits so that substring(1) keeps two zero-padded ones. Example: byte 0x0A
                // gives 266, "10a", kept as "0a"; byte -1 gives 511, "1ff", kept as "ff".
                hashtext.append(Integer.toString((messageDigest[i] & 0xff) + 0x100, 16).substring(1));
            }

           return hashtext.toString();

        }

        // For specifying wrong message digest algorithms
        catch (Exception e) {
            return "";
        }
    }



    @Override
    public final void onBackPressed() {
        // Closes this activity directly with finish().
        finish();
    }
}
