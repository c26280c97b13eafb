/*
 * Drives a password reset screen. Verify sends the entered mobile number and email to the server.
 * Reset checks the typed OTP against the one stored by OtpSmsTask, then sends a SHA-512 hash and
 * an encrypted copy of the new password. On creation, the screen works out a device address and
 * reads the Android ID, and both are attached to every request body. Each network step is an
 * AsyncTask whose doInBackground only builds the JSON body and enqueues a Volley request. Replies
 * arrive later in listener objects that receive the task and reach this activity through its
 * activity field.
 */
package com.obteza.goatransport;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import android.text.TextUtils;

public class forgotpassword extends AppCompatActivity {
    public LinearLayout userExistsLayout;
    public Button verifyButton;
    public Button resetButton;
    public TextView showPwdToggle;
    public TextView hidePwdToggle;
    /**
     * Inputs for the two steps. Mobile and email are needed for verify, while OTP, new password
     * and confirmation are needed for reset. loginNameField is cleared whenever mobile or email
     * changes.
     */
    public EditText mobileField,emailField,newPasswordField,confirmPasswordField, otpField, loginNameField;
    /**
     * State shared between the click handlers, the tasks and their listeners. ipAddress and
     * androidId go into every body, and generatedOtp is written by OtpSmsTask and read by the
     * reset handler. userId, encryptionKey and initVector feed the reset request and the password
     * encryption.
     */
    public String ipAddress,androidId,userId,generatedOtp,encryptionKey,initVector;
    public ProgressBar progressBar;
    /**
     * OtpSmsTask uses this as the SMS destination. It holds the number from the last verify click,
     * not necessarily the field's current text.
     */
    public String mobileNumber;
    /**
     * Sent as UserId in the SMS and verify bodies, in place of a real user id.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_forgotpassword);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        this.loginNameField = (EditText)this.findViewById(R.id.fln);
        this.showPwdToggle = (TextView)this.findViewById(R.id.showpwd);
        this.hidePwdToggle = (TextView)this.findViewById(R.id.hidepwd);
        this.verifyButton = (Button)this.findViewById(R.id.verifyuser);
        this.resetButton = (Button)this.findViewById(R.id.rresetnow);
        this.userExistsLayout = (LinearLayout)this.findViewById(R.id.userexists);
        this.mobileField = (EditText)this.findViewById(R.id.femob);
        this.emailField = (EditText)this.findViewById(R.id.femail);
        this.newPasswordField = (EditText)this.findViewById(R.id.renpassword);
        this.confirmPasswordField = (EditText)this.findViewById(R.id.recpassword);
        this.otpField = (EditText)this.findViewById(R.id.fotp);
        this.progressBar = (ProgressBar)this.findViewById(R.id.pro);
        // The section starts hidden, and the text watchers below hide it again whenever mobile or
        // email changes.
        this.userExistsLayout.setVisibility(View.GONE);

        // last non-loopback address of any interface
        String lastAddress = null;
        // Every address of every interface is visited, so a later interface overwrites an earlier
        // one. Any exception leaves ipAddress null for the Wi-Fi fallback below.
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        lastAddress = addr.getHostAddress();
                    }
                }
            }
            this.ipAddress = lastAddress;
        } catch (Exception ignored) {
            this.ipAddress = null;

        }

        if(this.ipAddress == null || this.ipAddress.length() >= 20){
            WifiManager wm = (WifiManager) forgotpassword.this.getApplicationContext().getSystemService(WIFI_SERVICE);
            this.ipAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        }
        this.androidId = Settings.Secure.getString(this.getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
        if(this.ipAddress == null || this.ipAddress.length() < 8 || this.ipAddress.length() >= 20 || this.androidId == null)
            this.ipAddress = "0.0.0.0.0.0";

        // Masks the new password, confirmation and OTP fields again and swaps which toggle is
        // visible.
        this.hidePwdToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                forgotpassword.this.showPwdToggle.setVisibility(View.VISIBLE);
                forgotpassword.this.hidePwdToggle.setVisibility(View.GONE);
                forgotpassword.this.newPasswordField.setTransformationMethod(new PasswordTransformationMethod());
                forgotpassword.this.confirmPasswordField.setTransformationMethod(new PasswordTransformationMethod());
                forgotpassword.this.otpField.setTransformationMethod(new PasswordTransformationMethod());
            }
        });
        // A null transformation method shows the three fields as plain text.
        this.showPwdToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                forgotpassword.this.hidePwdToggle.setVisibility(View.VISIBLE);
                forgotpassword.this.showPwdToggle.setVisibility(View.GONE);
                forgotpassword.this.newPasswordField.setTransformationMethod(null);
                forgotpassword.this.confirmPasswordField.setTransformationMethod(null);
                forgotpassword.this.otpField.setTransformationMethod(null);
            }
        });

        // Sends the startup request as soon as the screen is built, carrying both device values
        // and action 4. Its reply goes to ForgotPasswordStartupListener, which is given this
        // activity.
        try {
            Context context = this.getApplicationContext();
            RequestQueue queue = Volley.newRequestQueue(context);
            JSONObject parameters = new JSONObject();
            parameters.put("imei", this.ipAddress);
            parameters.put("mac", this.androidId);
            parameters.put("action",4);
            ForgotPasswordStartupRequest jsObjRequest = new ForgotPasswordStartupRequest(parameters,new ForgotPasswordStartupListener(this), new ErrorLogListener());
            // Each attempt waits up to 30000 ms and then retries with Volley's default count and
            // backoff. Every request in this class uses the same policy.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(jsObjRequest);
        } catch (Exception ex) {
            // If logging the failure throws in turn, the user sees a short "Can't Proceed." toast
            // instead.
            try {
                Log.d("RESPONSE", ex.getMessage());
            } catch (Exception e2) {
                Toast.makeText(this.getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show();
            }
        }
        // Any edit to the mobile number shows verify again, hides the reset section and clears the
        // login name, so the on-screen result of the last verification is dropped.
        this.mobileField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                forgotpassword.this.verifyButton.setVisibility(View.VISIBLE);
                forgotpassword.this.userExistsLayout.setVisibility(View.GONE);
                forgotpassword.this.loginNameField.setText("");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Edits to the email have the same effect as edits to the mobile number.
        this.emailField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                forgotpassword.this.verifyButton.setVisibility(View.VISIBLE);
                forgotpassword.this.userExistsLayout.setVisibility(View.GONE);
                forgotpassword.this.loginNameField.setText("");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Mobile is checked before email, so only the first empty field is flagged on each click.
        this.verifyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
             if(TextUtils.isEmpty(forgotpassword.this.mobileField.getText().toString())) {
                 forgotpassword.this.mobileField.setError("Mobile Number required!");
                 Toast.makeText(forgotpassword.this.getApplicationContext(), "This field cannot be left empty", Toast.LENGTH_SHORT).show();
                 forgotpassword.this.verifyButton.setEnabled(true);
             } else if (TextUtils.isEmpty(forgotpassword.this.emailField.getText().toString())) {
                 forgotpassword.this.emailField.setError("Email Id required!");
                 Toast.makeText(forgotpassword.this.getApplicationContext(), "This field cannot be left empty", Toast.LENGTH_SHORT).show();
                 forgotpassword.this.verifyButton.setEnabled(true);
             } else {
                    String mob = forgotpassword.this.mobileField.getText().toString();
                    String em = forgotpassword.this.emailField.getText().toString();
                    // The number is stored before the task starts, because OtpSmsTask later reads
                    // this field rather than the text box.
                    forgotpassword.this.mobileNumber = mob;
                    forgotpassword.this.progressBar.setVisibility(View.VISIBLE);
                    // The progress bar is shown here, and nothing in this class hides it again.
                    // The task receives the mobile number and email as params[0] and params[1].
                    forgotpassword.this.new VerifyUserTask().execute(mob, em);
                }
            }
        });
        // Checks five fields in a fixed order (mobile, email, OTP, new password, confirmation),
        // and only the first empty one gets an error and a toast. Every failure branch assigns
        // toast for the single show() at the end.
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast toast;
                if(TextUtils.isEmpty(forgotpassword.this.mobileField.getText().toString())) {
                    forgotpassword.this.mobileField.setError("Mobile Number required!");
                    toast = Toast.makeText(forgotpassword.this.getApplicationContext(), "This field cannot be left empty", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(forgotpassword.this.emailField.getText().toString())) {
                    forgotpassword.this.emailField.setError("Email Id required!");
                    toast = Toast.makeText(forgotpassword.this.getApplicationContext(), "This field cannot be left empty", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(forgotpassword.this.otpField.getText().toString())) {
                    forgotpassword.this.otpField.setError("OTP required!");
                    toast = Toast.makeText(forgotpassword.this.getApplicationContext(), "This field cannot be left empty", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(forgotpassword.this.newPasswordField.getText().toString())) {
                    forgotpassword.this.newPasswordField.setError("Password required!");
                    toast = Toast.makeText(forgotpassword.this.getApplicationContext(), "This field cannot be left empty", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(forgotpassword.this.confirmPasswordField.getText().toString())) {
                    forgotpassword.this.confirmPasswordField.setError("Password requird!");
                    toast = Toast.makeText(forgotpassword.this.getApplicationContext(), "This field cannot be left empty", Toast.LENGTH_SHORT);
                } else {
                    String enteredOtp = forgotpassword.this.otpField.getText().toString();
                    // The typed text must equal the OTP string stored by OtpSmsTask, so that task
                    // must have run first. The match is exact: stored "4217" does not match typed
                    // "004217".
                    if(forgotpassword.this.generatedOtp.equals(enteredOtp)) {
                        Context context = forgotpassword.this.getApplicationContext();
                        String newPassword = forgotpassword.this.newPasswordField.getText().toString();
                        String confirmPassword = forgotpassword.this.confirmPasswordField.getText().toString();
                        // Length is checked after the OTP passes and before comparing with the
                        // confirmation, so a 7-character password is rejected even when both
                        // copies agree.
                        if(newPassword.length() < 8) {
                            forgotpassword.this.newPasswordField.setError("Enter Minimum 8 Characters Password");
                            toast = Toast.makeText(forgotpassword.this.getApplicationContext(), "Password is too Small", Toast.LENGTH_LONG);
                        } else if(newPassword.equals(confirmPassword)) {
                            // SHA-512 of the new password as lowercase hex
                            StringBuilder sb = new StringBuilder();
                            try {
                                MessageDigest md = MessageDigest.getInstance("SHA-512");
                                byte[] messageDigest = md.digest(newPassword.getBytes());
                                for (int i = 0; i < messageDigest.length; ++i) {
                                    // Adding 256 makes each byte a 3-digit hex number and
                                    // substring(1) drops the leading 1, which yields two
                                    // zero-padded digits. For example, byte 10 gives 266, then
                                    // "10a", then "0a", and byte -1 gives 255+256=511, then "1ff",
                                    // then "ff". The 64-byte digest becomes 128 characters.
                                    sb.append(Integer.toString(256 + (messageDigest[i] & 255), 16).substring(1));
                                }
                            }catch (Exception ignored) {

                            }
                            String hashedNewPassword = sb.toString();
                            // The plain password is also encrypted with the shared encryptionKey
                            // and initVector fields, so the request carries both a hash and a
                            // reversible copy.
                            String aesNewPassword = PasswordEncryptor.encrypt(newPassword, forgotpassword.this.encryptionKey, forgotpassword.this.initVector);
                            forgotpassword.this.progressBar.setVisibility(View.VISIBLE);
                            // The argument order must match ResetPasswordTask's params: userId at
                            // 0, hash at 1, encrypted copy at 2. The return matters because this
                            // branch sets no toast, so falling through to toast.show() would not
                            // compile.
                            forgotpassword.this.new ResetPasswordTask().execute(forgotpassword.this.userId, hashedNewPassword, aesNewPassword);
                            return;
                        } else {
                            // On a mismatch, only the confirmation field is cleared; the new
                            // password is kept for another try.
                            forgotpassword.this.confirmPasswordField.getText().clear();
                            forgotpassword.this.confirmPasswordField.setError("Re-enter correct Password");
                            toast = Toast.makeText(context, "New Password and Confirm Password doesn't match", Toast.LENGTH_LONG);
                        }
                    } else {
                        forgotpassword.this.otpField.setError("Incorrect OTP");
                        toast = Toast.makeText(forgotpassword.this.getApplicationContext(), "Please Enter OTP send to your registered Mobile number", Toast.LENGTH_LONG);
                    }
                }
                // Reached by every branch except a successful submit, which returned above.
                toast.show();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        // Pressing back always just finishes this activity.
        this.finish();
    }

    /**
     * Makes a new OTP, stores it for the reset check, and enqueues an SMS request to mobileNumber.
     * The params passed to execute are ignored.
     */
    public final class OtpSmsTask extends AsyncTask<String, Void, Void> {
        /**
         * Exposes the outer activity, so listeners given this task can reach its views and fields.
         */
        public final forgotpassword activity = forgotpassword.this;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(String... params) {
            try {
                String message = "Your+OTP+is+";
                SecureRandom random = new SecureRandom();
                // nextInt(999999) returns 0 to 999998 with no zero padding, so the OTP can have
                // fewer than six digits. For example, 4217 produces "Your+OTP+is+4217+for+…", with
                // plus signs in place of spaces.
                Integer otp = random.nextInt(999999);
                message = message + otp + "+for+Password+Reset+request+in+Example+Portal, ";
                // The OTP is stored before the SMS is even queued. It is written on this
                // background thread and later read by the reset click on the UI thread.
                forgotpassword.this.generatedOtp = String.valueOf(otp);

                try {
                    RequestQueue queue = Volley.newRequestQueue(forgotpassword.this.getApplicationContext());
                    JSONObject parameters = new JSONObject();
                    parameters.put("imei", forgotpassword.this.ipAddress);
                    parameters.put("mac", forgotpassword.this.androidId);
                    parameters.put("message", message);
                    parameters.put("mobile", forgotpassword.this.mobileNumber);
                    // No user is known at this point, so UserId is sent as 0.
                    parameters.put("UserId",forgotpassword.DEFAULT_VALUE);
                    ForgotPasswordSmsRequest jsObjRequest = new ForgotPasswordSmsRequest(parameters, new OtpSmsResponseListener(this), new OtpSmsErrorListener(this));
                    jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    // queue.add returns at once. The SMS outcome reaches OtpSmsResponseListener or
                    // OtpSmsErrorListener on the main thread after doInBackground has already
                    // returned.
                    queue.add(jsObjRequest);
                } catch (JSONException ex) {
                    // A JSONException can only come from building the body. The toast is posted to
                    // the UI thread because this code runs in the background.
                    runOnUiThread(() -> Toast.makeText(forgotpassword.this.getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show());
                    Log.d("RESPONSE", ex.getMessage());
                }
            } catch (Exception ex) {
                // Any other failure, such as a queue that cannot be created, shows a generic retry
                // toast.
                runOnUiThread(() -> Toast.makeText(forgotpassword.this.getApplicationContext(), "Please try again later.", Toast.LENGTH_SHORT).show());
            }

            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Sends the entered mobile number and email, with the device values, as a user lookup. The
     * reply is handled by VerifyUserResponseListener or VerifyUserErrorListener.
     */
    public final class VerifyUserTask extends AsyncTask<String, Void, Void> {
        public final forgotpassword activity = forgotpassword.this;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(String... params) {
            try {
                // The order is fixed by the verify click: mobile first, email second.
                String mobile = params[0];
                String email = params[1];

                try {
                    RequestQueue queue = Volley.newRequestQueue(forgotpassword.this.getApplicationContext());
                    JSONObject parameters = new JSONObject();
                    // The lookup also sends the placeholder user id 0.
                    parameters.put("UserId",forgotpassword.DEFAULT_VALUE);
                    parameters.put("email", email);
                    parameters.put("MobileNum", mobile);
                    parameters.put("imei", forgotpassword.this.ipAddress);
                    parameters.put("mac", forgotpassword.this.androidId);
                    UserInfoRequest jsObjRequest = new UserInfoRequest(parameters, new VerifyUserResponseListener(this), new VerifyUserErrorListener(this));
                    jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    // The request is only enqueued here, and its reply arrives after this method
                    // returns.
                    queue.add(jsObjRequest);
                } catch (JSONException ex) {
                    runOnUiThread(() -> Toast.makeText(forgotpassword.this.getApplicationContext(), "Please check your Internet Connection.", Toast.LENGTH_SHORT).show());
                    Log.d("RESPONSE", ex.getMessage());
                }
            } catch (Exception ex) {
                runOnUiThread(() -> Toast.makeText(forgotpassword.this.getApplicationContext(), "Please try again later.", Toast.LENGTH_SHORT).show());
            }

            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Submits the password change for userId with the hashed and encrypted new password. The
     * result goes to PasswordUpdateListener or ForgotPasswordErrorListener.
     */
    public final class ResetPasswordTask extends AsyncTask<String, Void, Void> {
        public final forgotpassword activity = forgotpassword.this;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(String... params) {
            try {
                String userId = params[0];
                String hashedNewPassword = params[1];
                String encryptedPass = params[2];

                try {
                    RequestQueue queue = Volley.newRequestQueue(forgotpassword.this.getApplicationContext());
                    JSONObject parameters = new JSONObject();
                    // UserId is sent as the String passed in, whereas the SMS and verify bodies
                    // send the int 0.
                    parameters.put("UserId", userId);
                    parameters.put("newPassword", hashedNewPassword);
                    parameters.put("encryptedPass", encryptedPass);
                    parameters.put("imei", forgotpassword.this.ipAddress);
                    parameters.put("mac", forgotpassword.this.androidId);
                    ForgotPasswordRequest jsObjRequest = new ForgotPasswordRequest(parameters, new PasswordUpdateListener(this), new ForgotPasswordErrorListener(this));
                    jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    // The request is queued here, and the reply comes back later to one of the two
                    // listeners.
                    queue.add(jsObjRequest);
                } catch (JSONException ex) {
                    runOnUiThread(() -> Toast.makeText(forgotpassword.this.getApplicationContext(), "Please check your Internet Connection.", Toast.LENGTH_SHORT).show());
                    Log.d("RESPONSE", ex.getMessage());
                }
            } catch (Exception ex) {
                runOnUiThread(() -> Toast.makeText(forgotpassword.this.getApplicationContext(), "Please try again later.", Toast.LENGTH_SHORT).show());
            }

            // Nothing is returned, because all outcomes are handled by the request listeners
            // rather than in onPostExecute.
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
