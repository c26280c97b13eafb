/*
 * Shows how a payment ended: it takes the encrypted status record and user id from the intent,
 * gathers a device IP address and the ANDROID_ID value, and posts them with PaymentSuccessRequest.
 * While the reply is pending only the wait layout shows; Status and PaymentStatus then pick the
 * success, failed or pending layout, or a toast. A Handler-posted logout task, restarted on each
 * user interaction and removed in onDestroy, clears the stored login after inactivity and opens
 * LoginActivity; back and the home button both lead to MainWork.
 */
package com.obteza.goatransport;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

public class Paymentsuccess extends AppCompatActivity {

    /**
     * handler and logoutTask are created at the end of onCreate and shared with onUserInteraction
     * and onDestroy, which reschedule or drop that same Runnable.
     */
    public Handler handler;
    public Runnable logoutTask;

    @Override
    public void onUserInteraction(){

        super.onUserInteraction();

        // Restart the 20 minute inactivity logout
        handler.removeCallbacks(logoutTask);
        handler.postDelayed(logoutTask, 1200000L);

    }

    @Override
    public void onBackPressed(){
        // Back skips the payment screens and opens MainWork, finishing this one.
        Intent intent=new Intent(getApplicationContext(),MainWork.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending task stops it from opening LoginActivity and clearing the login
        // after this screen is gone.
        handler.removeCallbacks(logoutTask);
    }

    public String encryptedData;
    public String userId;
    public Bundle extras =null;
    /**
     * Sent as LoggedinIp and LoggedinMac; macAddress holds the Settings.Secure.ANDROID_ID value,
     * not a hardware address.
     */
    public String ipAddress;
    public String macAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentsuccess);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final LinearLayout successLayout=(LinearLayout) findViewById(R.id.ls1);
        final LinearLayout failedLayout=(LinearLayout) findViewById(R.id.lf1);
        final LinearLayout pendingLayout=(LinearLayout) findViewById(R.id.lp1);

        final LinearLayout waitLayout=(LinearLayout) findViewById(R.id.ls6);

        final TextView waitText=(TextView) findViewById(R.id.dr);

        final Button homeButton=(Button) findViewById(R.id.bk);

        // Start with only the wait text and layout visible; the network reply later swaps in one
        // result layout.
        successLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        pendingLayout.setVisibility(View.GONE);

        waitText.setVisibility(View.VISIBLE);
        waitLayout.setVisibility(View.VISIBLE);



        Intent intent=getIntent();
        extras = intent.getExtras();

        // nicencdata is the encrypted status record built by PaymentWebView when it sends the user
        // here.
        encryptedData =  extras.getString("nicencdata");
        userId =  extras.getString("user_id");

        try {
            // Every interface and address is visited and each non-loopback one overwrites the
            // last, so ipAddress ends as the last one found, which may be an IPv6 literal.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        ipAddress=addr.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            ipAddress = null;
        }


        // Long values fall back to the Wi-Fi address: for example "2001:db8:0:0:0:0:0:1" has 20
        // characters, so it is replaced by the Wi-Fi IPv4 address formatted as a dotted quad.
        if(ipAddress==null || ipAddress.length()>=20){

            WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            ipAddress = Formatter.formatIpAddress(wifiMgr.getConnectionInfo().getIpAddress());

        }

        macAddress=Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        if(ipAddress==null || ipAddress.length()<8 || ipAddress.length()>=20 || macAddress==null){

            ipAddress="0.0.0.0.0.0";

        }


        try {
            try {


                // A new RequestQueue is made each time the screen is created; the single request
                // is added to it below.
                RequestQueue queue = Volley.newRequestQueue(getApplicationContext());



                JSONObject jsonObject = new JSONObject();
                // These four keys form the whole request body; NicEncData carries the record
                // exactly as received in the intent.
                jsonObject.put("UserId", userId);
                jsonObject.put("LoggedinIp", ipAddress);
                jsonObject.put("LoggedinMac", macAddress);
                jsonObject.put("NicEncData", encryptedData);


                Request paySuccessRequest = new PaymentSuccessRequest(jsonObject, new Response.Listener<JSONObject>() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Status is checked first; only when it is "S" is PaymentStatus read
                            // to choose a layout.
                            if (response.getString("Status").equals("S")) {



                                // These values are not kept, but getString throws JSONException
                                // for an absent key, so a reply lacking any of them lands in the
                                // catch below with the wait layout still showing.
                                response.getString("eChallanNo");
                                String paymentStatus = response.getString("PaymentStatus");
                                response.getString("ReceiptNo");

                                response.getString("TxnType");

                                response.getString("LiveStatusEnc");


                                // Exactly one layout becomes visible; a PaymentStatus other than
                                // S, F or P changes nothing and the wait layout stays up.
                                if(paymentStatus.equals("S")){
                                    //success

                                    waitLayout.setVisibility(View.GONE);
                                    successLayout.setVisibility(View.VISIBLE);
                                    failedLayout.setVisibility(View.GONE);
                                    pendingLayout.setVisibility(View.GONE);
                                }else if(paymentStatus.equals("F")){
                                    //failed

                                    waitLayout.setVisibility(View.GONE);
                                    successLayout.setVisibility(View.GONE);
                                    failedLayout.setVisibility(View.VISIBLE);
                                    pendingLayout.setVisibility(View.GONE);
                                }else if(paymentStatus.equals("P")){
                                    //pending

                                    waitLayout.setVisibility(View.GONE);
                                    successLayout.setVisibility(View.GONE);
                                    failedLayout.setVisibility(View.GONE);
                                    pendingLayout.setVisibility(View.VISIBLE);
                                }

                            } else {

                                // For any other Status the wait layout is hidden and the server's
                                // ResponseMessage is shown as a toast, with no result layout.
                                waitLayout.setVisibility(View.GONE);
                                String responseMessage = response.getString("ResponseMessage");
                                Toast.makeText(getApplicationContext(), responseMessage, Toast.LENGTH_LONG).show();

                            }


                        } catch (Exception e) {

                            Log.d("My App", e.toString());

                        }


                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, including a timeout after the retries, hides the wait
                        // layout and shows no result layout.
                        waitLayout.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                    }
                });



                // 30-second initial timeout, with Volley's default retry count and backoff
                // multiplier.
                paySuccessRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(paySuccessRequest);


            } catch (JSONException e) {Log.d("RESPONSE", e.getMessage());}
        }
        catch (Exception e){

            // Catches any other failure while building or queueing the request; no layout is
            // changed, so the wait layout stays.
            Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show();

        }





        // Home behaves like back: it opens MainWork and finishes this screen.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(intent);
                finish();
            }
        });


        handler = new Handler();
        logoutTask = new Runnable(){
            @Override
            public void run() {
                // LoginActivity is started first; the login keys are then removed from the "PREFS"
                // file and written synchronously with commit() before this screen finishes.
                SharedPreferences.Editor editor = getSharedPreferences("PREFS", MODE_PRIVATE).edit();
                Intent intent = new Intent(Paymentsuccess.this, LoginActivity.class);
                startActivity(intent);
                editor.remove("UserLoginId");
                editor.remove("UserFullName");
                editor.remove("mob");
                editor.commit();
                Paymentsuccess.this.finish();
            }
        };
        // First scheduling of the logout; onUserInteraction cancels and reposts it on each touch
        // or key press.
        handler.postDelayed(logoutTask, 1200000L);



    }


}
