/*
 * Looks up details for a typed vehicle registration number. A click trims and checks the number,
 * hides the three result panels, shows a progress bar and starts LookupTask. The task posts the
 * number together with the device IP and Android ID through PermitDetailsRequest. The reply and
 * any error go to RegistrationDetailsListener and HideProgressOnErrorListener, which get the task
 * and so reach the activity's public views through it. The toolbar back arrow goes to MainWork or
 * LoginActivity, depending on the "backbutton" extra given at launch.
 */
package com.obteza.goatransport;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.obteza.goatransport.ui.login.LoginActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import android.text.TextUtils;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class knowp extends AppCompatActivity {

    public EditText regNoInput;
    /**
     * Result panels are hidden on creation and again before each lookup, so old results are not
     * shown while a new request runs.
     */
    public LinearLayout registeredLayout, permitLayout, licenseLayout;
    public TextView regNoView, ownerView, vehicleClassView, permitNumberView, permitIssuerView,
            permitCategoryView, permitValidityView, permitStatusView, remarkView;
    public TextView licenseNoView, licenseIssuerView, licenseCategoryView, licenseValidityView,
            licenseStatusView, remarkLicenseView;
    public Button fetchButton;
    public ProgressBar progressBar;
    /**
     * lookupRegNo holds the last number sent. backButtonTarget is "1" to return to MainWork; any
     * other value returns to LoginActivity.
     */
    public String lookupRegNo, backButtonTarget;
    /**
     * Sent with each lookup as LoggedinIp and LoggedinMac, and worked out once in onCreate.
     */
    public String ipAddress, androidId;

    /**
     * The hardware back button only closes this screen, unlike the toolbar arrow, which first
     * starts another activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowp);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        regNoInput = findViewById(R.id.lreg);
        registeredLayout = findViewById(R.id.regd);
        permitLayout = findViewById(R.id.perd);
        licenseLayout = findViewById(R.id.licd);
        regNoView = findViewById(R.id.lr);
        ownerView = findViewById(R.id.o);
        vehicleClassView = findViewById(R.id.vcl);
        permitNumberView = findViewById(R.id.prn);
        permitIssuerView = findViewById(R.id.pib);
        permitCategoryView = findViewById(R.id.pc);
        permitValidityView = findViewById(R.id.pv);
        permitStatusView = findViewById(R.id.pst);
        remarkView = findViewById(R.id.rmrk);
        licenseNoView = findViewById(R.id.ln);
        licenseIssuerView = findViewById(R.id.lib);
        licenseCategoryView = findViewById(R.id.lc);
        licenseValidityView = findViewById(R.id.lv);
        licenseStatusView = findViewById(R.id.lst);
        remarkLicenseView = findViewById(R.id.rmrkl);
        fetchButton = findViewById(R.id.getl);
        progressBar = findViewById(R.id.pg);
        // A launch with no extras makes getExtras return null; the exception here then sets the
        // target to "0", which sends the back arrow to LoginActivity.
        try {
            Bundle extras = getIntent().getExtras();
            backButtonTarget = extras.getString("backbutton");
        } catch (Exception e) {
            backButtonTarget="0";
        }
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.whiteback));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goBack;
                // Only the exact string "1" picks MainWork; "0" or any other value goes to
                // LoginActivity.
                if(backButtonTarget.equals("1")) {
                    goBack = new Intent(getApplicationContext(), MainWork.class);
                } else {
                    goBack = new Intent(getApplicationContext(), LoginActivity.class);
                }
                startActivity(goBack);
                // Finishing after starting the target keeps this screen out of the back stack.
                finish();
            }
        });

        registeredLayout.setVisibility(View.GONE);
        permitLayout.setVisibility(View.GONE);
        licenseLayout.setVisibility(View.GONE);

        // AllCaps upper-cases letters as they are typed, so "ga01" shows and is sent as "GA01".
        regNoInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        try {
            // Keeps the last non-loopback address found on any interface
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        ipAddress = addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            ipAddress = null;
        }

        // IPv4 text is at most 15 characters, so a value of 20 or more (such as a long IPv6
        // address) is replaced. The replacement is the Wi-Fi IPv4 address, formatted from the int
        // that WifiManager reports.
        if (ipAddress == null || ipAddress.length() >= 20) {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            ipAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        }

        androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if ((ipAddress == null || ipAddress.length() < 8 || ipAddress.length() >= 20) || androidId == null) {
            ipAddress = "0.0.0.0.0.0";
        }

        fetchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes all whitespace, so " GA 01 X 1234 " becomes "GA01X1234". The cleaned
                // text is written back so the field shows exactly what will be sent.
                String cleanInput = regNoInput.getText().toString().replaceAll("\\s", "");
                regNoInput.setText(cleanInput);
                View currentFocus = getCurrentFocus();
                // getCurrentFocus returns null when no view has focus, so the keyboard is hidden
                // only when there is a focused window token.
                if(currentFocus != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            currentFocus.getWindowToken(), 0);
                }
                // Input made only of spaces is empty after stripping, so it gets a field error
                // here and no request is sent.
                if (TextUtils.isEmpty(regNoInput.getText().toString())) {
                    regNoInput.setError("Required!");
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    registeredLayout.setVisibility(View.GONE);
                    permitLayout.setVisibility(View.GONE);
                    licenseLayout.setVisibility(View.GONE);
                    lookupRegNo = regNoInput.getText().toString();
                    // A new task is made per click, because an AsyncTask instance can execute only
                    // once.
                    new LookupTask().execute(lookupRegNo);
                }
            }
        });
    }

    /**
     * Builds and queues the lookup request off the UI thread. The network call itself runs in
     * Volley's queue, and its result reaches the listeners, not onPostExecute.
     */
    public final class LookupTask extends AsyncTask<String, Void, Void> {
        /**
         * Exposes the outer activity to the listeners that get this task.
         */
        public final knowp activity = knowp.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... data) {
            try {
                String regNo = data[0];
                try {
                    // A new Volley queue is made for each lookup, using the application context
                    // rather than the activity.
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject requestJson = new JSONObject();
                    requestJson.put("RegnNo", regNo);
                    // The lookup always sends UserId "0", plus the IP and Android ID that onCreate
                    // worked out.
                    requestJson.put("UserId", "0");
                    requestJson.put("LoggedinIp", ipAddress);
                    requestJson.put("LoggedinMac", androidId);
                    Request<JSONObject> request = new PermitDetailsRequest(
                            requestJson, new RegistrationDetailsListener(this, regNo),
                            new HideProgressOnErrorListener(this));
                    // Allows 30 seconds per attempt and keeps Volley's default retry count and
                    // backoff multiplier.
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(request);
                } catch (JSONException e) {
                    // If building the JSON fails, the error is only logged and no request is
                    // queued.
                    Log.d("RESPONSE", e.getMessage());
                }
            } catch (Exception e){
                // doInBackground runs on a worker thread, so the toast is posted to the UI thread.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
