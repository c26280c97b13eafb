/*
 * Login screen. onCreate collects an IP string and the Android ID and wires the buttons. Each
 * onResume posts an AppStartup request whose "S" reply fills the key, IV and nonce fields. The
 * login button validates the inputs and refuses to go on until a nonce has arrived. login() then
 * sends the encrypted credentials. On success it saves the user's details to "PREFS", opens the
 * MPIN create or enter screen and finishes.
 */
package com.obteza.goatransport.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obteza.goatransport.AppStartupRequest;
import com.obteza.goatransport.CreatePasswordActivity;
import com.obteza.goatransport.EnterPasswordActivity;
import com.obteza.goatransport.LoginRequest;
import com.obteza.goatransport.PasswordEncryptor;
import com.obteza.goatransport.R;
import com.obteza.goatransport.forgotpassword;
import com.obteza.goatransport.knowp;
import com.obteza.goatransport.register;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Login by mobile number and password. AppStartup gives this device's AES key, IV and nonce; the
 * login name travels AES-encrypted and the password as sha512hex(nonce + sha512hex(password)).
 */
public class LoginActivity extends AppCompatActivity {

    public EditText mobileInput, passwordInput;
    public ProgressBar progressBar;
    /**
     * ipAddress and macAddress are fixed in onCreate and sent with every request; macAddress
     * actually holds the Android ID. The other three stay null until an AppStartup reply with
     * status "S" arrives, and each later reply overwrites them.
     */
    public String ipAddress, macAddress, encryptionKey, initVector, sessionNonce;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobileInput = findViewById(R.id.lmobile);
        passwordInput = findViewById(R.id.lpassword);
        progressBar = findViewById(R.id.loginpsbar);
        Button loginButton = findViewById(R.id.loginnow);
        TextView registerLink = findViewById(R.id.lregister);
        TextView forgotLink = findViewById(R.id.lforgot);
        TextView permitLink = findViewById(R.id.lknowp);

        // GETTING DEVICE IP.
        try {
            // Any exception while listing interfaces leaves ipAddress null, which sends it to the
            // Wi-Fi fallback below.
            List<NetworkInterface> networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaceList) {
                List<InetAddress> inetAddressList = Collections.list(networkInterface.getInetAddresses());
                for (InetAddress inetAddress : inetAddressList) {
                    if (!inetAddress.isLoopbackAddress()) {
                        ipAddress = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            ipAddress = null;
        }
        if (ipAddress == null || ipAddress.length() >= 20) {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            ipAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        }
        // GETTING ANDROID UNIQUE ID.
        macAddress = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Only IP strings of 8 to 19 characters survive. A null Android ID also forces the fixed
        // string, even if the IP was usable.
        if (ipAddress == null || ipAddress.length() < 8 || ipAddress.length() >= 20 || macAddress == null) {
            ipAddress = "0.0.0.0.0.0";
        }

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: mobile, password, then nonce. Only the first failure is
                // reported.
                if (TextUtils.isEmpty(mobileInput.getText().toString())) {
                    mobileInput.setError("Mobile Number required!");
                } else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                    passwordInput.setError("Password required!");
                } else if (sessionNonce == null) {
                    Toast.makeText(getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                } else {
                    login(mobileInput.getText().toString(), passwordInput.getText().toString());
                }
            }
        });
        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, register.class));
            }
        });
        forgotLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, forgotpassword.class));
            }
        });
        permitLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, knowp.class);
                intent.putExtra("backbutton", "0");
                startActivity(intent);
            }
        });
    }

    // A new session each time the screen shows: register and forgotpassword start their own for this device.
    @Override
    protected void onResume() {
        super.onResume();
        try {
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            JSONObject params = new JSONObject();
            // A null value makes JSONObject.put remove the key, so a null Android ID omits "mac"
            // entirely.
            params.put("imei", ipAddress);
            params.put("mac", macAddress);
            params.put("action", 2);
            AppStartupRequest request = new AppStartupRequest(params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Fields are read in order. A reply missing "Enc_Vector" has already
                        // replaced encryptionKey but keeps the earlier IV and nonce.
                        if (response.getString("Status").equals("S")) {
                            encryptionKey = response.getString("Enc_Random");
                            initVector = response.getString("Enc_Vector");
                            sessionNonce = response.getString("Sess_rndNo");
                        } else {
                            Toast.makeText(getApplicationContext(), response.getString("ResponseMessage"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Log.d("My App", e.toString());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("My App", error.toString());
                }
            });
            // Each attempt waits up to 30000 ms, with Volley's default retry count and backoff.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } catch (Exception e) {
            Log.d("My App", e.toString());
        }
    }

    /**
     * Callers must have a non-null nonce, key and IV; the click handler guarantees this. mobile is
     * final because the reply listener saves it as "mob".
     */
    public void login(final String mobile, String password) {
        progressBar.setVisibility(View.VISIBLE);
        try {
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            JSONObject params = new JSONObject();
            params.put("LoginName", PasswordEncryptor.encrypt(mobile, encryptionKey, initVector));
            // Each AppStartup reply brings a fresh nonce, so the same password produces a
            // different value after every resume.
            params.put("Password", register.sha512Hex(sessionNonce + register.sha512Hex(password)));
            params.put("imei", ipAddress);
            params.put("mac", macAddress);
            // If the encryption or hashing throws, the catch below hides the progress bar without
            // showing any message.
            LoginRequest request = new LoginRequest(params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        if (response.getString("Status").equals("S")) {
                            // apply writes to disk in the background, but the read just below
                            // already sees the new values. "password" is not one of the keys
                            // written here.
                            SharedPreferences save = getSharedPreferences("PREFS", MODE_PRIVATE);
                            save.edit()
                                    .putString("mob", mobile)
                                    .putString("UserLoginId", response.getString("UserId"))
                                    .putString("UserFullName", response.getString("FullName"))
                                    .putString("Usermobileno", response.getString("MobileNo"))
                                    .apply();
                            // The MPIN is set once, then asked for at each login.
                            if (save.getString("password", "").equals("")) {
                                startActivity(new Intent(LoginActivity.this, CreatePasswordActivity.class));
                            } else {
                                startActivity(new Intent(LoginActivity.this, EnterPasswordActivity.class));
                            }
                            // Finishing removes the login screen, so Back from the MPIN screen
                            // does not return here.
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), response.getString("ResponseMessage"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // A successful status with a missing UserId, FullName or MobileNo lands
                        // here, and nothing is saved or opened.
                        Log.d("My App", e.toString());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any network failure or timeout after retries shows the generic message.
                    // Inputs are kept so the user can tap login again.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                }
            });
            request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            Log.d("My App", e.toString());
        }
    }
}
