/*
 * Shows the signed-in user's payment history in a RecyclerView, filtered by the status chosen in a
 * spinner. Each matching selection clears the shared list, shows the progress bar and queues one
 * Volley POST built from the user id, IP and MAC passed in the launching Intent. The
 * status-specific listener and the shared HistoryErrorListener are each constructed with this
 * activity. A 20-minute inactivity timer on a main-thread Handler logs the user out; it is
 * restarted on every user interaction and cancelled in onDestroy.
 */
package com.obteza.goatransport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obteza.goatransport.ui.login.LoginActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Gethistory extends AppCompatActivity {
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    /**
     * Raw, untyped list that is cleared at the start of each matching status selection, before the
     * new request is queued; nothing in this class adds to it.
     */
    public ArrayList historyItems;
    public Bundle extras=null;
    /**
     * Boxed Integer that stays null until the first matching status selection sets it to 0; it is
     * set back to 0 before every request.
     */
    public Integer shownCount;
    /**
     * loginIp, loginMac and userId come from the Intent extras "mip", "mmac" and "user_id" and are
     * sent as LoggedinIp, LoggedinMac and UserId in every request body.
     */
    public String loginIp;
    public String loginMac;
    public String userId;
    /**
     * Placeholder layout for an empty history; it is hidden on create and hidden again at each new
     * request.
     */
    public LinearLayout noHistoryLayout;
    public ProgressBar progressBar;

    /**
     * The Handler is created in onCreate on the main thread, so logoutTask runs on the UI thread.
     */
    public Handler logoutHandler;
    public Runnable logoutTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gethistory);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The spinner's selected label picks which history request is sent; labels are compared
        // below as exact strings.
        Spinner spinner = (Spinner) findViewById(R.id.statusofpay);

        noHistoryLayout = (LinearLayout) findViewById(R.id.nohh);
        // Hidden at start so the empty-history placeholder does not show before any result
        // arrives.
        noHistoryLayout.setVisibility(View.GONE);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.whiteback));
        // The back arrow starts MainWork as a new activity and finishes this one instead of
        // returning through the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), MainWork.class);
                startActivity(intent);
                finish();
            }
        });

        progressBar = (ProgressBar) findViewById (R.id.ppp);

        recyclerView = (RecyclerView) findViewById(R.id.recycleh);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's content
        // changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // These three values must be read before any request is built, because every request body
        // uses them.
        extras = getIntent().getExtras();
        loginIp = extras.getString("mip");
        loginMac = extras.getString("mmac");
        userId = extras.getString("user_id");


        historyItems = new ArrayList();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Android calls this when the selection changes and also once after the spinner is
            // first laid out, so opening the screen loads the default entry's history without a
            // tap. A label that matches none of the five branches leaves the screen as it is.
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The branch is chosen by label text, not position, so renaming an entry in the
                // spinner's data stops its branch from running.
                String selectedStatus=spinner.getSelectedItem().toString(); //get the selected item in the spinner
                if(selectedStatus .equals("Successful")){
                    // Every status repeats the same steps: hide the empty view, show progress,
                    // drop earlier items, reset shownCount, then queue a request. Only the request
                    // class and its listeners differ.
                    noHistoryLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    historyItems.clear();
                    // The outer catch shows "Can't Proceed." for any other exception raised while
                    // building the queue or request, while a JSONException from put() is only
                    // logged. In both cases the progress bar stays visible.
                    try{
                        shownCount = 0;

                        try {
                            // A new RequestQueue is created on every selection; Volley delivers
                            // the listener callbacks on the main thread.
                            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                            JSONObject sjsonBody= new JSONObject();
                            // All statuses post this same body to /api/GetMyPaymentHistory (only the
                            // host differs); each listener but All's keeps rows whose PaymentStatus matches.
                            sjsonBody.put("UserId",userId);
                            sjsonBody.put("LoggedinIp",loginIp);
                            sjsonBody.put("LoggedinMac",loginMac);

                            // Moving between statuses only swaps this request class and its
                            // success listener; every branch shares the same error listener class
                            // and retry policy.
                            Request<JSONObject> successjsonRequest =  new SuccessfulPaymentHistoryRequest(sjsonBody, new SuccessfulPaymentHistoryListener(Gethistory.this), new HistoryErrorListener(Gethistory.this));

                            // Each attempt waits up to 30000 ms, with Volley's default retry count
                            // and backoff multiplier, before the error listener is called.
                            successjsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            // Adding the request to the queue
                            requestQueue.add(successjsonRequest);
                        } catch (JSONException e) {
                            // Logged under the tag RESPONSE; no toast is shown when the JSON body
                            // cannot be built.
                            Log.d("RESPONSE",e.getMessage());
                        }
                    }catch(Exception e) {
                        Toast.makeText(getApplicationContext(),
                                "Can't Proceed.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else if(selectedStatus.equals("Failed")){
                    // Failed status: same sequence as Successful, with FailedPaymentHistoryRequest
                    // and its listener.
                    noHistoryLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    historyItems.clear();
                    try{
                        shownCount = 0;

                        try {
                            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                            JSONObject fjsonBody= new JSONObject();
                            fjsonBody.put("UserId",userId);
                            fjsonBody.put("LoggedinIp",loginIp);
                            fjsonBody.put("LoggedinMac",loginMac);

                            Request<JSONObject> failedjsonRequest =  new FailedPaymentHistoryRequest(fjsonBody, new FailedPaymentHistoryListener(Gethistory.this), new HistoryErrorListener(Gethistory.this));

                            failedjsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            // Adding the request to the queue
                            requestQueue.add(failedjsonRequest);
                        } catch (JSONException e) {
                            Log.d("RESPONSE",e.getMessage());
                        }
                    }catch(Exception e) {
                        Toast.makeText(getApplicationContext(),
                                "Can't Proceed.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else if(selectedStatus.equals("Pending")){
                    // Pending status: same sequence, with PendingPaymentHistoryRequest and
                    // GethistoryPendingListener.
                    noHistoryLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    historyItems.clear();
                    try{
                        shownCount = 0;

                        try {
                            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                            JSONObject pjsonRequestBody = new JSONObject();
                            pjsonRequestBody.put("UserId",userId);
                            pjsonRequestBody.put("LoggedinIp",loginIp);
                            pjsonRequestBody.put("LoggedinMac",loginMac);

                            Request<JSONObject> pendingjsonRequest = new PendingPaymentHistoryRequest(pjsonRequestBody,new GethistoryPendingListener(Gethistory.this), new HistoryErrorListener(Gethistory.this));

                            pendingjsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            // Adding the request to the queue
                            requestQueue.add(pendingjsonRequest);
                        } catch (JSONException e) {
                            Log.d("RESPONSE",e.getMessage());
                        }
                    }catch(Exception e) {
                        Toast.makeText(getApplicationContext(),
                                "Can't Proceed.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else if(selectedStatus.equals("Unused")){
                    // Unused status: same sequence, with UnusedPaymentHistoryRequest and
                    // GethistoryUnusedResponseListener.
                    noHistoryLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    historyItems.clear();
                    try{
                        shownCount = 0;

                        try {
                            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                            JSONObject ujsonBody= new JSONObject();
                            ujsonBody.put("UserId",userId);
                            ujsonBody.put("LoggedinIp",loginIp);
                            ujsonBody.put("LoggedinMac",loginMac);

                            Request<JSONObject> unusedjsonRequest =  new UnusedPaymentHistoryRequest(ujsonBody, new GethistoryUnusedResponseListener(Gethistory.this), new HistoryErrorListener(Gethistory.this));

                            unusedjsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            // Adding the request to the queue
                            requestQueue.add(unusedjsonRequest);
                        } catch (JSONException e) {
                            Log.d("RESPONSE",e.getMessage());
                        }
                    }catch(Exception e) {
                        Toast.makeText(getApplicationContext(),
                                "Can't Proceed.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else if(selectedStatus.equals("All \u25BC")){
                    // The All branch runs only if the spinner text matches exactly, including the
                    // space and the escaped character after "All"; a different text sends nothing.
                    noHistoryLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    historyItems.clear();
                    try{
                        shownCount = 0;

                        try {
                            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                            JSONObject jsonBody = new JSONObject();
                            jsonBody.put("UserId", userId);
                            jsonBody.put("LoggedinIp", loginIp);
                            jsonBody.put("LoggedinMac", loginMac);

                            Request<JSONObject> jsonRequest = new AllPaymentHistoryRequest(jsonBody, new AllHistoryListener(Gethistory.this), new HistoryErrorListener(Gethistory.this));

                            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(jsonRequest);
                        } catch (JSONException e) {
                            Log.d("RESPONSE", e.getMessage());
                        }
                    }catch(Exception e) {
                        Toast.makeText(getApplicationContext(),
                                "Can't Proceed.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // No action is needed here, and the last loaded list stays on screen.
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        //Auto logout
        logoutHandler = new Handler();
        // Opens LoginActivity, removes the stored login id, full name and "mob" keys from PREFS,
        // then finishes this activity.
        logoutTask = new Runnable() {
            public void run() {

                SharedPreferences prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                Intent intent = new Intent(Gethistory.this, LoginActivity.class);
                startActivity(intent);
                // Only these three keys are removed; other PREFS entries, including the "password"
                // read by EnterPasswordActivity, are kept.
                editor.remove("UserLoginId");
                editor.remove("UserFullName");
                editor.remove("mob");
                // commit() writes synchronously, so the keys are already removed before finish()
                // runs.
                editor.commit();
                finish();

            }
        };

        // Start auto logout after 20 minutes
        logoutHandler.postDelayed(logoutTask, 20 * 60 * 1000);
    }
        /**
         * Android calls this for every touch, key or trackball event sent to this activity.
         * Removing and re-posting the task restarts the full 20 minutes (20 * 60 * 1000 =
         * 1,200,000 ms) from the latest interaction.
         */
        @Override
        public final void onUserInteraction() {
            super.onUserInteraction();
            // Reset the logoutHandler timer
            logoutHandler.removeCallbacks(logoutTask);
            logoutHandler.postDelayed(logoutTask, 20 * 60 * 1000);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Removing the pending task stops a logout from firing after this screen is gone, for
            // example after the back arrow has started MainWork and finished here.
            logoutHandler.removeCallbacks(logoutTask);
        }
}
