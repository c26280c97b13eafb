/*
 * Activity that lets a signed-in user change their password, talking to the server through Volley.
 * onCreate reads the mip, mmac and user_id extras, then starts an app-startup call and a profile
 * fetch that fills in and locks the login name. Leaving the current-password field sends it for
 * verification, leaving the new-password field sends it for a server check, and the reset button
 * sends the final update; each of the three goes through a small AsyncTask that only enqueues a
 * request. Passwords travel as the SHA-512 hex of the session nonce followed by the password's own
 * SHA-512 hex, alongside AES copies from PasswordEncryptor. After twenty minutes without user
 * interaction, the stored login is cleared and the user returns to LoginActivity.
 */
package com.obteza.goatransport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.obteza.goatransport.ui.login.LoginActivity;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public class resetpassword extends AppCompatActivity {

    public Button resetButton;
    public EditText loginNameField, currentPasswordField, newPasswordField, confirmPasswordField;
    public TextView showPasswordView, hidePasswordView;
    public ProgressBar progressBar;
    public String currentPassword, newPassword, confirmPassword;
    /**
     * Must carry mip, mmac and user_id. getExtras returns null when the intent has no extras, and
     * the reads in onCreate would then throw.
     */
    public Bundle extras = null;
    public String ipAddress, macAddress;
    public String aesNewPassword;
    public String hashedPrefixedNewPasswordSet, hashedNewPassword, hashedNewPasswordUnprefixed, hashedPrefixedNewPassword, hashedNewPasswordPlain, hashedCurrentPassword, hashedPrefixedCurrentPassword, hashedConfirmPassword;
    /**
     * sessionNonce, encryptionKey and initVector are read by the focus and click handlers but
     * never assigned by this class's own methods, so they must hold values before any password
     * field loses focus. A null sessionNonce would be concatenated as the text null.
     */
    public String sessionNonce, encryptionKey, initVector, aesCurrentPassword;
    public String loginName, aesLoginName, userId;
    /**
     * timeoutHandler and logoutRunnable form the inactivity logout: onCreate arms them,
     * onUserInteraction re-arms them and onDestroy disarms them.
     */
    public Handler timeoutHandler;
    public Runnable logoutRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        loginNameField = findViewById(R.id.reln);
        newPasswordField = findViewById(R.id.renpassword);
        currentPasswordField = findViewById(R.id.repassword);
        confirmPasswordField = findViewById(R.id.recpassword);
        resetButton = findViewById(R.id.rresetnow);

        progressBar = findViewById(R.id.pro);
        showPasswordView = findViewById(R.id.showpwd);
        hidePasswordView = findViewById(R.id.hidepwd);

        // The reset button starts hidden and the progress bar shown while the startup and profile
        // replies are pending.
        resetButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        showPasswordView.setVisibility(View.VISIBLE);
        hidePasswordView.setVisibility(View.GONE);
        extras = getIntent().getExtras();
        ipAddress = extras.getString("mip");
        macAddress = extras.getString("mmac");
        userId = extras.getString("user_id");

        // Each network call is wrapped so that a JSONException while building its parameters is
        // logged. The inner catch shows a toast only if the logging itself throws.
        try {
            AppStartup();
        } catch (Exception e) {
            try {
                Log.d("RESPONSE", e.getMessage());
            } catch (Exception e2) {
                Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show();
            }
        }


        // The two eye views toggle each other: hide reapplies password masking to all three
        // fields, and show removes it by clearing the transformation method.
        hidePasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPasswordView.setVisibility(View.VISIBLE);
                hidePasswordView.setVisibility(View.GONE);
                newPasswordField.setTransformationMethod(new PasswordTransformationMethod());
                currentPasswordField.setTransformationMethod(new PasswordTransformationMethod());
                confirmPasswordField.setTransformationMethod(new PasswordTransformationMethod());
            }
        });

        showPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPasswordView.setVisibility(View.GONE);
                hidePasswordView.setVisibility(View.VISIBLE);
                newPasswordField.setTransformationMethod(null);
                currentPasswordField.setTransformationMethod(null);
                confirmPasswordField.setTransformationMethod(null);
            }
        });

        // The profile reply fills in the login name, which the reset button reads later.
        try {
            MyProfile();
        } catch (Exception e) {
            try {
                Log.d("RESPONSE", e.getMessage());
            } catch (Exception e2) {
                Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show();
            }
        }


        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.whiteback));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation opens MainWork and finishes this activity so it is not left on
                // the back stack.
                Intent intent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(intent);
                finish();
            }
        });



        currentPasswordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fires on every focus loss, even when the field is empty, so an empty password is
                // still hashed and sent. Example: with nonce N and password P, the server receives
                // sha512Hex(N + sha512Hex(P)) plus the AES form of P.
                if (!hasFocus) {
                    progressBar.setVisibility(View.GONE);
                    currentPassword = currentPasswordField.getText().toString();
                    aesCurrentPassword = PasswordEncryptor.encrypt(currentPassword, encryptionKey, initVector);
                    hashedCurrentPassword = sha512Hex(currentPassword);
                    hashedPrefixedCurrentPassword = sha512Hex(sessionNonce + hashedCurrentPassword);
                    VerifyCurrentPasswordTask verifyPasswordTask = new VerifyCurrentPasswordTask();
                    verifyPasswordTask.execute(aesCurrentPassword, hashedPrefixedCurrentPassword);
                }
            }
        });


        newPasswordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    newPassword = newPasswordField.getText().toString();
                    // Empty input is ignored. A length of 1 to 7 characters, such as abc1234,
                    // flags an error. A length of 8 or more sends the nonce-prefixed hash to the
                    // server check.
                    int strlen = newPassword.length();
                    if (strlen > 0) {
                        if (strlen >= 8) {
                            progressBar.setVisibility(View.GONE);
                            hashedNewPassword = sha512Hex(newPassword);
                            hashedPrefixedNewPasswordSet = sha512Hex(sessionNonce + hashedNewPassword);
                            SetNewPasswordTask setNewPasswordTask = new SetNewPasswordTask();
                            setNewPasswordTask.execute(hashedPrefixedNewPasswordSet);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            newPasswordField.setError("Enter Minimum 8 Characters Password");
                            Toast.makeText(getApplicationContext(), "Password is too Small", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });


        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty confirm field only flags an error, and nothing is sent.
                if (!(confirmPasswordField.getText().length() > 0)) {

                    confirmPasswordField.setError("Re-Enter above password");
                } else {
                    currentPassword = currentPasswordField.getText().toString();
                    newPassword = newPasswordField.getText().toString();
                    confirmPassword = confirmPasswordField.getText().toString();
                    // Only a matching pair is sent. hashedNewPasswordUnprefixed and
                    // hashedNewPasswordPlain are the same SHA-512 hex of the new password, and
                    // because the pair matched, hashedConfirmPassword equals them too.
                    if (newPassword.equals(confirmPassword)) {
                        progressBar.setVisibility(View.GONE);
                        hashedNewPasswordUnprefixed = sha512Hex(newPassword);
                        hashedPrefixedNewPassword = sha512Hex(sessionNonce + hashedNewPasswordUnprefixed);
                        hashedNewPasswordPlain = sha512Hex(newPassword);
                        hashedConfirmPassword = sha512Hex(confirmPassword);
                        aesNewPassword = PasswordEncryptor.encrypt(newPassword, encryptionKey, initVector);
                        loginName = loginNameField.getText().toString();
                        // The login name comes from the field that MyProfile filled in and
                        // disabled, and it is AES-encrypted with the same key and vector as the
                        // passwords.
                        aesLoginName = PasswordEncryptor.encrypt(loginName, encryptionKey, initVector);
                        UpdatePasswordTask updatePasswordTask = new UpdatePasswordTask();
                        // The argument order must match the params indexes read in
                        // UpdatePasswordTask.doInBackground: login name, prefixed hash, plain
                        // hash, confirm hash, AES new password.
                        updatePasswordTask.execute(aesLoginName, hashedPrefixedNewPassword, hashedNewPasswordPlain, hashedConfirmPassword, aesNewPassword);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        // On a mismatch the confirm field is cleared, so the user must type it
                        // again.
                        confirmPasswordField.getText().clear();
                        confirmPasswordField.setError("Re-enter New Password");
                        Toast.makeText(getApplicationContext(), "New Password and Confirmed Password doesn't matched!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        timeoutHandler = new Handler();
        // The logout opens LoginActivity, removes UserLoginId, UserFullName and mob from the PREFS
        // store, commits synchronously and finishes this activity.
        logoutRunnable = new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                Intent intent = new Intent(resetpassword.this, LoginActivity.class);
                startActivity(intent);
                editor.remove("UserLoginId");
                editor.remove("UserFullName");
                editor.remove("mob");
                editor.commit();
                finish();
            }
        };
        // 20 * 60 * 1000 = 1,200,000 ms, so the logout runs after 20 minutes unless
        // onUserInteraction re-arms it first.
        timeoutHandler.postDelayed(logoutRunnable, 20 * 60 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops a pending logout from starting LoginActivity after this
        // activity is gone.
        timeoutHandler.removeCallbacks(logoutRunnable);
    }

    /**
     * Sends action 4 with the device identifiers. The ResetPasswordListener receives this activity
     * itself rather than a task.
     */
    private void AppStartup() throws JSONException {
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JSONObject params = new JSONObject();
        params.put("imei", ipAddress);
        params.put("mac", macAddress);
        params.put("action", 4);

        // Every request in this class uses a 30-second initial timeout with Volley's default retry
        // count and backoff.
        Request<JSONObject> request = new AppStartupRequest(params,
                new ResetPasswordListener(this),
                new ErrorLogListener());
        // Add JsonObjectRequest to the RequestQueue
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * All three tasks only enqueue a Volley request from doInBackground. Volley does the network
     * work on its own threads and delivers replies on the main thread, so onPostExecute runs once
     * the request is queued, not when the reply arrives.
     */
    public final class UpdatePasswordTask extends AsyncTask<String, Integer, Void> {
        /**
         * Exposes the enclosing activity to whoever holds the task, such as the listeners the task
         * is passed to.
         */
        public final resetpassword activity = resetpassword.this;

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the progress bar for the update. Unlike the other two tasks, this task's
            // onPostExecute leaves the bar as it is.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(String... params) {
            try {
                String aesLoginName = params[0];
                String hashedPrefixedNewPassword = params[1];
                String hashedNewPasswordPlain = params[2];
                String hashedConfirmPassword = params[3];
                String aesNewPassword = params[4];
                try {
                    // The inner catch logs failures while building the request. The outer catch
                    // covers a short params array and posts its toast to the UI thread, because
                    // doInBackground runs off that thread.
                    ResetPassword(this, aesLoginName, hashedPrefixedNewPassword, hashedNewPasswordPlain, hashedConfirmPassword, aesNewPassword);
                } catch (Exception e) {
                    Log.d("RESPONSE", e.getMessage());
                }
            } catch (Exception e2) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());

            }
            return null;
        }
    }

    /**
     * The hashedNewPassword parameter receives the plain, unprefixed hash and is sent as
     * newPassword, while password carries the nonce-prefixed hash.
     */
    private void ResetPassword(UpdatePasswordTask task, String aesLoginName, String hashedPrefixedNewPassword, String hashedNewPassword, String hashedConfirmPassword, String aesNewPassword) throws JSONException {
        // Each call builds a new RequestQueue with Volley.newRequestQueue instead of sharing one.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JSONObject params = new JSONObject();
        params.put("loginName", aesLoginName);
        params.put("password", hashedPrefixedNewPassword);
        params.put("newPassword", hashedNewPassword);
        params.put("cnfPassword", hashedConfirmPassword);
        params.put("encryptedPass", aesNewPassword);
        params.put("UserId", userId);
        params.put("imei", ipAddress);
        params.put("mac", macAddress);

        Request<JSONObject> request = new UpdatePasswordRequest(params,
                new ResetPasswordResponseListener(task),
                new ErrorLogListener());
        // Add JsonObjectRequest to the RequestQueue
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    public final class SetNewPasswordTask extends AsyncTask<String, Integer, Void> {
        public final resetpassword activity = resetpassword.this;

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Hides the progress bar as soon as the check request is queued.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            try {
                String hashedPrefixedNewPasswordSet = params[0];
                try {
                    SetNewPassword(this, hashedPrefixedNewPasswordSet);
                } catch (Exception e) {
                    Log.d("RESPONSE", e.getMessage());
                }
            } catch (Exception e2) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());

            }
            return null;
        }
    }


    /**
     * Sends the prefixed hash of the proposed new password as newPass for the server check, and
     * the task is handed to both listeners.
     */
    private void SetNewPassword(SetNewPasswordTask task, String hashedPrefixedNewPasswordSet) throws JSONException {
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JSONObject params = new JSONObject();
        params.put("UserId", userId);
        params.put("newPass", hashedPrefixedNewPasswordSet);
        params.put("imei", ipAddress);
        params.put("mac", macAddress);

        Request<JSONObject> request = new CheckNewPasswordRequest(params,
                new PasswordResetResponseListener(task),
                new PasswordResetErrorListener(task));
        // Add JsonObjectRequest to the RequestQueue
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    public final class VerifyCurrentPasswordTask extends AsyncTask<String, Integer, Void> {
        public final resetpassword activity = resetpassword.this;

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            try {
                String aesCurrentPassword = params[0];
                String hashedPrefixedCurrentPassword = params[1];
                try {
                    VerifyCurrentPassword(this, aesCurrentPassword, hashedPrefixedCurrentPassword);
                } catch (Exception e) {
                    Log.d("RESPONSE", e.getMessage());
                }
            } catch (Exception e2) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());

            }
            return null;
        }
    }


    /**
     * Sends both the AES form and the nonce-prefixed hash of the current password, together with
     * the device identifiers.
     */
    private void VerifyCurrentPassword(VerifyCurrentPasswordTask task, String aesCurrentPassword, String hashedPrefixedCurrentPassword) throws JSONException {
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JSONObject params = new JSONObject();
        params.put("UserId", userId);
        params.put("aesPass", aesCurrentPassword);
        params.put("currentPasswd", hashedPrefixedCurrentPassword);
        params.put("imei", ipAddress);
        params.put("mac", macAddress);

        Request<JSONObject> request = new VerifyCurrentPasswordRequest(params,
                new VerifyCurrentPasswordListener(task),
                new ResetPasswordErrorListener(task));
        // Add JsonObjectRequest to the RequestQueue
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Returns the SHA-512 digest of the input's bytes, taken in the platform default charset, as
     * 128 lowercase hex characters. If hashing throws, an empty string is returned.
     */
    public static String sha512Hex(String input) {
        StringBuilder hexString = new StringBuilder();
        try {
            // digest() computes the SHA-512 hash of the input bytes
            byte[] messageDigest = MessageDigest.getInstance("SHA-512").digest(input.getBytes());
            // Append every byte as two lowercase hex digits
            for (int i = 0; i < messageDigest.length; i++) {
                // Adding 256 forces three hex digits, so substring(1) keeps exactly two, including
                // any leading zero. Byte 0x0A gives 10 + 256 = 266, hex 10a, kept as 0a; byte -1
                // gives 255 + 256 = 511, hex 1ff, kept as ff.
                hexString.append(Integer.toString((messageDigest[i] & 0xff) + 256, 16).substring(1));
            }
        } catch (Exception e) {
        }
        return hexString.toString();
    }

    /**
     * Requests the user's profile. When Status is S, the reply's Profile.LoginName fills the login
     * field, which is then disabled.
     */
    private void MyProfile() throws JSONException {
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JSONObject params = new JSONObject();
        params.put("UserId", userId);
        params.put("imei", ipAddress);
        params.put("mac", macAddress);

        Request<JSONObject> request = new MyProfileRequest(params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response != null) {
                                progressBar.setVisibility(View.GONE);
                                String status = response.getString("Status");
                                // Read only to require the key: a reply without $id throws here
                                // and falls into the catch, so the name is not filled in.
                                response.getString("$id");
                                String respMsg = response.getString("ResponseMessage");
                                if (status.equals("S")) {
                                    JSONObject profile = response.getJSONObject("Profile");
                                    if (profile != null) {
                                        loginNameField.setText(profile.getString("LoginName"));
                                        // Disabling the field keeps the name sent at reset equal
                                        // to the server's LoginName.
                                        loginNameField.setEnabled(false);
                                    }
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(), respMsg, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Any parsing failure hides the progress bar and is logged, with no
                            // toast.
                            progressBar.setVisibility(View.GONE);
                            Log.d("My App", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        Log.d("My App", error.toString());
                    }
                });
        // Add JsonObjectRequest to the RequestQueue
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Every touch or key event restarts the 20-minute countdown by removing the pending logout and
     * posting it again.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        timeoutHandler.removeCallbacks(logoutRunnable);
        timeoutHandler.postDelayed(logoutRunnable, 20 * 60 * 1000); // Reset the inactivity timer
    }
}
