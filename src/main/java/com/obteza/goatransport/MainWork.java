/*
 * Home screen for a logged-in user. It loads the saved user id, name and mobile from PREFS and
 * works out a device address and Android ID. It sends both in an AppUpdateRequest, then adds the
 * user id and sends them in a PaymentSummaryRequest, with both requests on one shared Volley
 * queue. Tax cards open payment web pages in a browser, three of them only after a confirmation
 * dialog. The history panel and the drawer items start other screens and pass the address, ID and
 * user id as extras. An idle task logs the user out after twenty minutes; every interaction
 * reschedules it, and onDestroy cancels it and stops the queue.
 */
package com.obteza.goatransport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obteza.goatransport.ui.login.LoginActivity;
import com.google.android.material.navigation.NavigationView;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainWork extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public ViewFlipper flipper;

    /**
     * ip ends as either an address that passed the checks in onCreate or the fixed string
     * "0.0.0.0.0.0". mac holds the Android ID, not a hardware address. Both go into both requests
     * and into the extras of the history and drawer screens.
     */
    public String UserLoginId, userFullName, ip, mac, mobile;
    /**
     * idleHandler and logoutTask must stay the same objects for the whole activity, because
     * onUserInteraction and onDestroy cancel the pending logout by passing this exact Runnable to
     * removeCallbacks.
     */
    public Handler idleHandler;
    public Runnable logoutTask;
    /**
     * Created once in onCreate, shared by both requests, and stopped in onDestroy.
     */
    public RequestQueue queue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These keys are the session saved at login. Any missing key reads as "", so the screen
        // still opens, and the greeting and request fields simply carry empty values.
        SharedPreferences save = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        UserLoginId = save.getString("UserLoginId", "");
        userFullName = save.getString("UserFullName", "");
        mobile = save.getString("Usermobileno", "");
        save.getString("mob", "");


        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_main_work);

        flipper = findViewById(R.id.viewFlipper);
        //To getnavigation menu
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item taps are routed to onNavigationItemSelected in this activity.
        navigationView.setNavigationItemSelectedListener(this);

        //To get home screen label
        LinearLayout hist;
        TextView blinkingLabel;
        TextView summaryText;
        ImageView logoutnow, left, right;

        summaryText = findViewById(R.id.text);
        hist = findViewById(R.id.ch);
        left = findViewById(R.id.leftja);
        right = findViewById(R.id.rightja);


        //To implement logout
        logoutnow = findViewById(R.id.logoutnow);
        // Starts LoginActivity, then removes the three session keys and commits them
        // synchronously. Finishing this screen means back from login does not return to it.
        // Because "mob" is cleared, the splash screen sends the next launch to login.
        logoutnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences save = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = save.edit();

                Intent intent = new Intent(MainWork.this, LoginActivity.class);
                startActivity(intent);

                editor.remove("UserLoginId");
                editor.remove("UserFullName");
                editor.remove("mob");

                editor.commit();
                finish();
            }
        });

        // Blinking label
        blinkingLabel = findViewById(R.id.aaaaa);
        // Fades alpha from 0 to 1 over 1000 ms and then back, repeating forever after a 20 ms
        // offset, so the label completes one blink roughly every two seconds.
        Animation mAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAnimation.setDuration(1000);
        mAnimation.setStartOffset(20);
        mAnimation.setRepeatMode(Animation.REVERSE);

        mAnimation.setRepeatCount(Animation.INFINITE);
        blinkingLabel.startAnimation(mAnimation);

        summaryText.setSelected(true);

        CardView passengertax, roadtax, checkpost, counterSignatureCard, cessCard;
        passengertax = findViewById(R.id.passengertaxcardview);
        roadtax = findViewById(R.id.roadtaxcardview);
        checkpost = findViewById(R.id.checkpostcardview);
        counterSignatureCard = findViewById(R.id.CounterSignaturecardview);
        cessCard = findViewById(R.id.cessfeecardview);

        // Advances the banner every 3000 ms. nextView and previousView step it by hand while the
        // timer keeps running.
        flipper.setFlipInterval(3000);
        flipper.startFlipping();

        //To fetch the ip address
        try {
            // Each non-loopback address on any interface overwrites ip, so the last one enumerated
            // wins, and it may be an IPv6 form. getNetworkInterfaces may return null, in which
            // case Collections.list throws and the catch leaves ip null.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());

                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        ip = addr.getHostAddress();
                    }

                }
            }
        } catch (Exception ex) {
            ip = null;
        }

        //To fetch the ipv4 address
        if (ip == null || ip.length() >= 20) {
            WifiManager wifiMgr = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
            ip = Formatter.formatIpAddress(wifiMgr.getConnectionInfo().getIpAddress());
        }


        //To fetch the android id
        mac = Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        if (ip == null || ip.length() < 8 || ip.length() >= 20 || mac == null) {
            ip = "0.0.0.0.0.0";
        }


        try {
            // The queue is created here, inside the try, and reused by the payment-summary request
            // further down, so this block has to run before that one.
            queue = Volley.newRequestQueue(this.getApplicationContext());

            JSONObject versionParams = new JSONObject();


            // The server receives the chosen address under the key "imei" and the Android ID under
            // "mac".
            versionParams.put("imei", ip);
            versionParams.put("mac", mac);

            Request<JSONObject> request = new AppUpdateRequest(
                    versionParams,
                    new VersionCheckResponseListener(MainWork.this),
                    new ErrorLogListener()
            );
            // Gives each attempt a 30000 ms timeout, with Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);

        } catch (Exception e) {
            try {
                // e.getMessage() can be null. The inner catch keeps any failure while logging from
                // escaping onCreate.
                Log.d("RESPONSE", e.getMessage());

            } catch (Exception ex) {
            }
        }

        //On click listeners for the facilities

        roadtax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainWork.this, "Redirecting to Parivahan site for Online Road tax Payment!!!", Toast.LENGTH_LONG).show();
                // The road-tax and passenger-tax cards open the same URL directly through
                // ACTION_VIEW, which an https URI hands to a browser. No dialog appears first.
                String url = "https://vahan.parivahan.gov.in/vahanservice/vahan/ui/statevalidation/homepage.xhtml?statecd=Mzc2MzM2MzAzNjY0MzIzODM3NjIzNjY0MzY2MjM3NDc0MQ==";
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setData(uri);
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        });

        passengertax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainWork.this, "Redirecting to Parivahan site for Online Passenger tax Payment!!!", Toast.LENGTH_LONG).show();
                String url = "https://vahan.parivahan.gov.in/vahanservice/vahan/ui/statevalidation/homepage.xhtml?statecd=Mzc2MzM2MzAzNjY0MzIzODM3NjIzNjY0MzY2MjM3NDc0MQ==";
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setData(uri);
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        });

        checkpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainWork.this, "Redirecting to Parivahan site for Online Checkpost Tax Payment!!!", Toast.LENGTH_LONG).show();
                // The checkpost, counter-signature and cess cards share one flow. A toast appears,
                // then a dialog names the state and service to pick, and only the dialog's OK
                // opens the page. All three open the same URL; only the instruction text differs.
                new SweetAlertDialog(MainWork.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                        .setTitleText("Redirection to Vahan Portal")
                        .setContentText("After redirection Kindly Select Visiting State Name as GOA and Service Name as CHECKPOST TAX")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // If no installed app can open the link, the
                                // ActivityNotFoundException is swallowed and nothing opens.
                                try {
                                    String url = "https://checkpost.parivahan.gov.in/checkpost/faces/public/payment/TaxCollection.xhtml#";
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent();
                                    intent.setData(uri);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    startActivity(intent);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                }
                            }
                        })
                        .show();
            }
        });

        counterSignatureCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainWork.this, "Redirecting to Parivahan site for Online COUNTER SIGNATURE VEHICLE TAX PAYMENT INTO GOA!!!", Toast.LENGTH_LONG).show();
                // Same flow and URL as the checkpost card; only the service named in the dialog
                // differs.
                new SweetAlertDialog(MainWork.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                        .setTitleText("Redirection to Vahan Portal")
                        .setContentText("After redirection Kindly Select Visiting State Name as GOA and Service Name as COUNTER SIGNATURE VEHICLE TAX PAYMENT INTO GOA")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                try {
                                    String url = "https://checkpost.parivahan.gov.in/checkpost/faces/public/payment/TaxCollection.xhtml#";
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent();
                                    intent.setData(uri);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    startActivity(intent);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                }
                            }
                        })
                        .show();
            }
        });

        cessCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainWork.this, "Redirecting to Parivahan site for Online CESS COLLECTION!!!", Toast.LENGTH_LONG).show();
                // Same flow and URL as the checkpost card, with cess collection as the service to
                // select.
                new SweetAlertDialog(MainWork.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                        .setTitleText("Redirection to Vahan Portal")
                        .setContentText("After redirection Kindly Select Visiting State Name as GOA and Service Name as CESS COLLECTION")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                try {
                                    String url = "https://checkpost.parivahan.gov.in/checkpost/faces/public/payment/TaxCollection.xhtml#";
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent();
                                    intent.setData(uri);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    startActivity(intent);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                }
                            }
                        })
                        .show();
            }
        });

        // Passes ip, mac and user id to Gethistory under the same keys (mip, mmac, user_id) that
        // the drawer screens receive.
        hist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("mip", ip);
                bundle.putString("mmac", mac);
                bundle.putString("user_id", UserLoginId);
                Intent intent = new Intent(MainWork.this, Gethistory.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        //Navigation bar item and code
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.whiteback));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainWork.this.getApplicationContext(), MainWork.class));
                finish();
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar indicator to the drawer. Adding it as a drawer listener
        // lets the indicator follow drawer slides, and syncState sets the indicator to the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);


        toggle.syncState();

        // getHeaderView(0) is the first header in the navigation view. When UserFullName was never
        // saved, the greeting reads just "Hello, ".
        final TextView userNameTextView = (TextView) ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.display_login_user_name);
        userNameTextView.setText("Hello, " + userFullName);


        // Requests the payment summary counts
        final Integer[] successCount = {0};
        final Integer[] pendingCount = {0};
        final Integer[] failureCount = {0};
        try {
            JSONObject summaryParams = new JSONObject();

            try {
                // This request uses different key names from the first one: UserId, LoggedinIp and
                // LoggedinMac carry the user id, ip and mac.
                summaryParams.put("UserId", UserLoginId);
                summaryParams.put("LoggedinIp", ip);
                summaryParams.put("LoggedinMac", mac);

                Request<JSONObject> request = new PaymentSummaryRequest(
                        summaryParams,
                        new PaymentSummaryListener(
                                MainWork.this,
                                successCount,
                                failureCount,
                                pendingCount
                        ),
                        new ErrorLogListener()
                );
                // Uses the queue created for the first request. No retry policy is set here, so
                // this request keeps Volley's defaults rather than the 30000 ms timeout given
                // above.
                queue.add(request);
            } catch (JSONException e) {
                Log.d("RESPONSE", e.getMessage());
            }
        } catch (Exception e) {
            // Any other failure only shows this toast; the screen stays open without the summary.
            Toast.makeText(this.getApplicationContext(), "Can't Proceed, Restart the App.", Toast.LENGTH_SHORT).show();
        }



        idleHandler = new Handler();
        // Performs the same logout as the button: open login, remove UserLoginId, UserFullName and
        // mob, commit, then finish.
        logoutTask = new Runnable() {
            @Override
            public void run() {

                SharedPreferences save = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = save.edit();
                Intent intent = new Intent(MainWork.this, LoginActivity.class);
                startActivity(intent);
                editor.remove("UserLoginId");
                editor.remove("UserFullName");
                editor.remove("mob");
                editor.commit();
                finish();

            }
        };

        // 20 * 60000 = 1,200,000 ms, which is twenty minutes without interaction before logoutTask
        // runs.
        idleHandler.postDelayed(logoutTask, 20 * 60000);

    }


    // Event that keeps the implicit user's state as online every time the user interacts
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // removeCallbacks drops every pending post of logoutTask before reposting, so at most one
        // logout is ever pending. Without it, the first post would still fire twenty minutes after
        // onCreate no matter how active the user was.
        idleHandler.removeCallbacks(logoutTask);
        idleHandler.postDelayed(logoutTask, 20 * 60000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending logout so it cannot open LoginActivity after this screen is gone.
        // stop then halts the queue's dispatchers so no further queued requests are processed.
        idleHandler.removeCallbacks(logoutTask);
        queue.stop();
    }

    /**
     * The View parameter matches the signature Android requires for an android:onClick handler. It
     * steps the flipper forward without stopping automatic flipping.
     */
    public void nextView(View view) {
        flipper.showNext();
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Otherwise finishAffinity finishes this activity and
        // the ones below it in the task that share its affinity, so back leaves the app instead of
        // returning to an earlier screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finishAffinity();
            finish();
        }
    }

    /**
     * Mirror of nextView: steps the flipper back one child, and automatic flipping continues.
     */
    public void previousView(View view) {
        flipper.showPrevious();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each item opens its screen with the extras that screen reads.
        Class<?> screen = null;
        Intent intent = new Intent();
        int id = item.getItemId();
        // The item id picks the target class. Only knowp also gets "backbutton" set to "1".
        if (id == R.id.nav_update) {
            screen = update.class;
        } else if (id == R.id.nav_resetpassword) {
            screen = resetpassword.class;
        } else if (id == R.id.nav_knowp) {
            screen = knowp.class;
            intent.putExtra("backbutton", "1");
        } else if (id == R.id.nav_about) {
            screen = about.class;
        } else if (id == R.id.nav_contact) {
            screen = contact.class;
        } else if (id == R.id.nav_helpuser) {
            screen = helpuser.class;
        } else if (id == R.id.nav_cess) {
            screen = cess.class;
        } else if (id == R.id.nav_checkpost) {
            screen = checkpost.class;
        } else if (id == R.id.nav_countersignature) {
            screen = countersignature.class;
        } else if (id == R.id.nav_passengertax) {
            screen = FinalPassengerTax.class;
        } else if (id == R.id.nav_roadtax) {
            screen = Roadtax.class;
        }
        // All four extras are added for every item alike. mobile is the Usermobileno value read
        // from PREFS, not the "mob" key.
        intent.putExtra("mip", ip);
        intent.putExtra("mmac", mac);
        intent.putExtra("user_id", UserLoginId);
        intent.putExtra("mobile", mobile);
        // An unmatched id leaves screen null, so no activity starts, but the drawer still closes
        // and the tap is reported as handled.
        if (screen != null) {
            intent.setClass(MainWork.this, screen);
            startActivity(intent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true tells NavigationView to show the tapped item as selected.
        return true;
    }
}
