/*
 * Shows one past tax payment receipt and lets the user print it. onCreate reads the receipt type,
 * payment request id and status from the launching Intent, works out the device IP and ANDROID_ID,
 * and, for a successful payment of one of five supported types, POSTs a ReceiptRequest. The
 * response fills the receipt fields and the on-screen views. The download button later reads those
 * same fields to build EReceipt.pdf with iText and pass it to the print service, while the
 * e-challan button runs EchallanFetchTask to request a PDF from the server. A Handler-posted
 * logoutTask signs the user out after a stretch with no interaction.
 */
package com.obteza.goatransport;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obteza.goatransport.ui.login.LoginActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.itextpdf.text.pdf.draw.VerticalPositionMark;

/**
 * The receipt fields below are public shared state: the network callback writes them on the main
 * thread and the download handler reads them later, so the PDF content depends on the response
 * having arrived first.
 */
public class Oldrecipt extends AppCompatActivity {

/**
 * Hidden in onCreate and shown only when the payment status is Success and the type is supported;
 * its click handler generates and prints EReceipt.pdf.
 */
public Button download;
/**
 * Spinner shown while a request or a PDF build runs; the success, error and failure paths set it
 * back to INVISIBLE, and so does ReceiptErrorListener.
 */
public ProgressBar progress;
    // session timeout
    private static final int SESSION_TIMEOUT = 1200 * 1000;
    /**
     * Handler and logoutTask together form the inactivity timer; SESSION_TIMEOUT is 1200 * 1000 =
     * 1,200,000 ms, which is 20 minutes. Both are assigned only at the end of onCreate, and
     * onUserInteraction and onDestroy dereference them.
     */
    public Handler handler;
    public Runnable logoutTask;
    /**
     * Folder that receives the generated PDFs: the receipt folder path plus "/" plus regnno.
     * Either button handler assigns it just before the file is written or fetched, and both print
     * methods read it to locate the file.
     */
    public String store;

    /**
     * Receipt values copied from the ReceiptDetails object of the server response. Which of them
     * are set depends on receipttype, and taxfromdate and taxtodate are overwritten with their
     * formatDate result.
     */
    public String receiptno,receiptdate,regnno,echallanno,taxfromdate,taxtodate,taxamt,taxfine,ownername,totalamt;
    /**
     * ownershiptype starts as Individual and only the Checkpost branch replaces it; Checkpost is
     * also the only receipt type that prints it.
     */
    public String receipttype,permittype,ownershiptype="Individual";
    public String consigner,consignee,fromplace,toplace;
    /**
     * Cess fills the goods and consignment fields, and Checkpost fills vehicle, weight, fees and
     * fine; passfee and offencefine come from the TaxAmt and TaxFine keys.
     */
    public String quantity,goodstype,checkpost,vehicletype,seatingcap,grossweight,permitfee,roadfee,passfee,offencefine;
    //Extras

    public Bundle extras = null;

    /**
     * paymentreqid is sent as PaymentReqId in the receipt request. status decides whether a
     * receipt is fetched at all: only the exact string Success is accepted.
     */
    public String paymentreqid,status;
    /**
     * ipAddress is resolved in onCreate and can fall back to 0.0.0.0.0.0. macAddress holds
     * Settings.Secure.ANDROID_ID, not a hardware address. Both go into the request bodies and the
     * Gethistory extras.
     */
    public String ipAddress,macAddress;
    /**
     * Read from the PREFS key UserLoginId, defaulting to an empty string when absent. It is sent
     * with the receipt request and passed back to Gethistory.
     */
    public String userId;

    /**
     * Adds one leading zero below 10: 7 gives "07" and 12 gives "12". A negative value also gets
     * the "0" prefix, and a null argument throws on unboxing.
     */
    public static String doubleDigit(Integer value) {
        return (value >= 10) ? "" + value : "0" + value;
    }

    /**
     * Turns a year-month-day string into day/month/year. Only the first 10 characters are used, so
     * a trailing time part is dropped. Fewer than three dash-separated parts throws
     * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException; in this
     * class both land in the response listener's catch.
     */
    public static String formatDate(Oldrecipt activity, String inDate) {
        String temp = inDate;
        if(inDate.length() > 10) temp = inDate.substring(0,10);
        String dateArr[] = temp.split("-");
        // Parts are read in reverse: index 2 is the day, 1 the month and 0 the year. A day part
        // "9" and month part "3" become "09/03/" followed by the year, which is parsed as a plain
        // integer, so any leading zeros disappear.
        return doubleDigit(Integer.parseInt(dateArr[2])) + "/" + doubleDigit(Integer.parseInt(dateArr[1])) + "/" + Integer.parseInt(dateArr[0]);
    }

    // Prints the downloaded e-challan receipt
    public static void printEchallanReceipt(Oldrecipt activity) {
        // Sends store + "/EchallanReceipt.pdf" to the Android print service through
        // PdfPrintAdapter, so store must already point at the regnno folder set by the e-challan
        // button handler. The activity is passed in because the method is static.
        PrintManager printManager = (PrintManager) activity.getSystemService(
                Context.PRINT_SERVICE);

        try {
            PrintDocumentAdapter adapter = new PdfPrintAdapter(activity.store+"/"+"EchallanReceipt.pdf");
            printManager.print("Document", adapter, new PrintAttributes.Builder().build());
            // The toast appears as soon as print() returns; that call only starts the print job UI
            // and does not wait for the job to finish.
            Toast.makeText(activity.getApplicationContext(),"Receipt got saved at Internal Storage/Sample Receipts/"+activity.regnno, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Any failure while creating the adapter or starting the job is only logged;
            // concatenating with "" turns a null message into the text "null".
            Log.e("ReceiptPrint", "" + e.getMessage());
        }
    }


    /**
     * Restarts the inactivity countdown on every touch, key or trackball event. The pending
     * logoutTask is removed and posted again, so logout happens SESSION_TIMEOUT after the latest
     * interaction rather than after the first.
     */
    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        //user interacted , so remove the callbacks that trigger the logout
        handler.removeCallbacks(logoutTask);
        // this will add callbacks again to logout
        handler.postDelayed(logoutTask, SESSION_TIMEOUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending logout so logoutTask cannot start LoginActivity or clear preferences
        // after this activity is gone.
        handler.removeCallbacks(logoutTask);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldrecipt);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView regnnotext = findViewById(R.id.rnum);
        TextView taxFromDateText = findViewById(R.id.v);
        TextView receiptnotext = findViewById(R.id.RN);
        TextView receiptdatetext = findViewById(R.id.RD);
        TextView echallannotext = findViewById(R.id.EN);
        TextView typetext = findViewById(R.id.typet);
        TextView amountText = findViewById(R.id.TM);
        TextView taxToDateText = findViewById(R.id.vv);
        TextView owner = findViewById(R.id.own);
        TextView goodsTypeText=findViewById(R.id.good);
        TextView quantityText=findViewById(R.id.qty);
        TextView cessCheckpostText=findViewById(R.id.cpn);
        TextView grossWeightText=findViewById(R.id.gsw);
        TextView seatingCapText=findViewById(R.id.sc);
        View echallanReceipt=findViewById(R.id.echallanrecipt);
        TextView checkpostNameText=findViewById(R.id.cpname);
        LinearLayout cess=findViewById(R.id.cess);
        LinearLayout cpst=findViewById(R.id.cpst);

        download=findViewById(R.id.downloadr);


        // Everything conditional starts hidden. The two action buttons appear only for a
        // successful payment, and the response branch for each type shows the cess or checkpost
        // layout later.
        download.setVisibility(View.INVISIBLE);
        echallanReceipt.setVisibility(View.INVISIBLE);
        cess.setVisibility(View.GONE);
        cpst.setVisibility(View.GONE);


        progress=findViewById(R.id.progressBarr);
        progress.setVisibility(View.INVISIBLE);

        Drawable buttonDrawable = getResources().getDrawable(R.drawable.whiteback);
        toolbar.setNavigationIcon(buttonDrawable);

        // The back arrow returns to Gethistory, passing the resolved IP, ANDROID_ID and user id as
        // mip, mmac and user_id. It then finishes this activity so it does not stay on the back
        // stack; the unsupported-type dialog builds the same extras.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle extras = new Bundle();

                extras.putString("mip", ipAddress);
                extras.putString("mmac", macAddress);


                extras.putString("user_id",userId);

                Intent historyIntent = new Intent(getApplicationContext(), Gethistory.class);
                historyIntent.putExtras(extras);
                startActivity(historyIntent);
                finish();

            }
        });

        // Login state lives in the private PREFS file; logoutTask later removes UserLoginId from
        // this same file.
        SharedPreferences preferences = Oldrecipt.this.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        userId = preferences.getString("UserLoginId", "");
        preferences.getString("Usermobileno", "");


        try {
            // Walks every address on every interface and keeps overwriting ipAddress, so the last
            // non-loopback address found wins. That may be an IPv6 literal, which the length
            // checks below handle.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                List<InetAddress> addresses =
                        Collections.list(networkInterface.getInetAddresses());
                for (InetAddress address : addresses) {
                    if (!address.isLoopbackAddress()) {
                        ipAddress = address.getHostAddress();
                    }
                }
            }
        }catch(Exception e){
            // A failure while enumerating interfaces, including a null enumeration passed to
            // Collections.list, resets the address so the Wi-Fi fallback runs.
            ipAddress=null;
        }
        // A null result, or one of 20 characters or more (long IPv6 strings reach that), is
        // replaced by the Wi-Fi address.
        if(ipAddress==null || ipAddress.length()>=20) {
            WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            ipAddress = Formatter.formatIpAddress(manager.getConnectionInfo().getIpAddress());
        }


        // ANDROID_ID is stored under the name macAddress and sent as mac, mmac and LoggedinMac.
        macAddress = Settings.Secure.getString(getApplicationContext() .getContentResolver(),Settings.Secure.ANDROID_ID);
        if(ipAddress==null || ipAddress.length()<8 || ipAddress.length() >= 20 || macAddress==null) ipAddress="0.0.0.0.0.0";


        // Fetches the e-challan PDF from the server, in a set order. The permission is granted,
        // regnno is checked against the receipt folder, the folder is created and store is
        // assigned. Only then does EchallanFetchTask start, since the later print step reads
        // store.
        echallanReceipt.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Dexter asks for WRITE_EXTERNAL_STORAGE at click time; the callbacks
                        // below run once the user answers, or at once if the permission is already
                        // granted.
                        Dexter.withActivity(Oldrecipt.this)
                                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .withListener(new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted(PermissionGrantedResponse response) {
                                        // Rejects a regnno that does not resolve to a directory
                                        // strictly inside the receipt folder, for example one
                                        // containing ".." that climbs out, or an empty one that
                                        // resolves to the folder itself. Nothing is created or
                                        // fetched in that case.
                                        if (!isWithinFolder(ReceiptFolder.path(Oldrecipt.this) + "/", ReceiptFolder.path(Oldrecipt.this) + "/" + regnno)) {
                                            Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        progress.setVisibility(View.VISIBLE);

                                        File receiptDir = new File(ReceiptFolder.path(Oldrecipt.this) + "/" + regnno);
                                        if (!receiptDir.exists()) {
                                            // mkdirs also creates any missing parent folders, so
                                            // the first receipt for a registration builds the
                                            // whole path.
                                            receiptDir.mkdirs();
                                        }

                                        store = ReceiptFolder.path(Oldrecipt.this) + "/" + regnno;

                                        // echallanno is the value filled in from the
                                        // ReceiptDetails response and is passed as the task's
                                        // single argument.
                                        new Oldrecipt.EchallanFetchTask().execute(echallanno);
                                    }

                                    @Override
                                    public void onPermissionDenied(PermissionDeniedResponse response) {

                                        // Denial leaves the spinner untouched because it is only
                                        // shown after the grant and the folder check.
                                        Toast.makeText(getApplicationContext(), "Allow permission to read the phone storage", Toast.LENGTH_LONG).show();

                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                    }
                                }).check();

                    }

                });



        //Read data passed from previous activity


        extras = getIntent().getExtras();

        // These values come from the launching Intent's extras. type selects the receipt endpoint
        // and layout, pr is the payment request id, and statuss is the payment status.
        receipttype = extras.getString("type");
        paymentreqid = extras.getString("pr");
        extras.getString("ud");
        status = extras.getString("statuss");
        // Only these five types have a receipt endpoint; any other type falls through to the
        // warning dialog at the end of this if-chain. The comparisons are exact and
        // case-sensitive.
        if (receipttype.equals("Road") || receipttype.equals("Passenger") || receipttype.equals("CounterSign") || receipttype.equals("Cess") || receipttype.equals("Checkpost")) {

            // status must equal Success exactly; any other value, including a different case,
            // shows the failure dialog instead of requesting the receipt.
            if (status.equals("Success")) {

                download.setVisibility(View.VISIBLE);
                echallanReceipt.setVisibility(View.VISIBLE);
                // The buttons become visible before the data arrives; progress stays visible until
                // onResponse or ReceiptErrorListener hides it.
                progress.setVisibility(View.VISIBLE);

                try
                {
                    String receiptUrl="";
                    // Each type maps to its own endpoint path on the same host; receiptUrl would
                    // stay empty only if none matched, which the enclosing type check rules out.
                    if(receipttype.equals("Road")){
                        receiptUrl = "https://receipts.example:8082/api/201910311847";
                    }else if(receipttype.equals("Passenger")){
                        receiptUrl = "https://receipts.example:8082/api/201911011050";
                    }else if(receipttype.equals("CounterSign")){
                        receiptUrl = "https://receipts.example:8082/api/201911011116";
                    }else if(receipttype.equals("Cess")){
                        receiptUrl = "https://receipts.example:8082/api/201911011200";
                    }else if(receipttype.equals("Checkpost")){
                        receiptUrl = "https://receipts.example:8082/api/201911011212";
                    }


                    try {
                        // A new Volley queue is created for this single request. Volley delivers
                        // listener callbacks on the main thread, which is why the listener below
                        // can update views directly.
                        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                        JSONObject parameters = new JSONObject();
                        // Request body: PaymentReqId from the Intent, UserId from preferences, and
                        // the resolved ipAddress and ANDROID_ID under the keys imei and mac. With
                        // org.json, putting a null value removes the key, so a missing extra is
                        // simply absent from the body.
                        parameters.put("PaymentReqId", paymentreqid);
                        parameters.put("UserId", userId);
                        parameters.put("imei", ipAddress);
                        parameters.put("mac", macAddress);

                        // ReceiptRequest sends the body as a JSON POST. The anonymous listener
                        // handles any decoded reply, and ReceiptErrorListener handles transport
                        // and HTTP failures.
                        ReceiptRequest jsonObjectRequest = new ReceiptRequest(receiptUrl, parameters,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {

                                        try {
                                            // Only Status S counts as success; every other status
                                            // shows the server's ResponseMessage. A reply without
                                            // a Status key throws JSONException into the catch
                                            // below.
                                            if(response.getString("Status").equals("S"))
                                            {
                                                // getJSONObject throws when ReceiptDetails is
                                                // missing or not an object, so that case also ends
                                                // in the catch. Each branch below likewise throws on
                                                // the first missing key, leaving the fields read so
                                                // far set and the views unchanged.
                                                JSONObject data = response.getJSONObject("ReceiptDetails");

                                                if (data != null) {
                                                       progress.setVisibility(View.INVISIBLE);

                                                    // Road, Passenger and CounterSign read the same core
                                                    // keys and show TotalAmt; they differ only in that
                                                    // Passenger also keeps PermitType for the PDF.
                                                    if (receipttype.equals("Road")) {
                                                        receiptno = data.getString("ReceiptNo");
                                                        receiptdate = data.getString("ReceiptDate");
                                                        ownername = data.getString("OwnerName");
                                                        regnno = data.getString("RegnNo");
                                                        echallanno = data.getString("EchallanNo");
                                                        taxfromdate = data.getString("TaxFromDate");
                                                        taxtodate = data.getString("TaxToDate");
                                                        taxamt = data.getString("TaxAmt");

                                                        taxfine = data.getString("TaxFine");
                                                        totalamt = data.getString("TotalAmt");

                                                        // Dates are rewritten in place, so from here on the
                                                        // fields hold the display form and the PDF's
                                                        // validity line reuses the formatted text.
                                                        taxfromdate = formatDate(Oldrecipt.this, taxfromdate);
                                                        taxtodate = formatDate(Oldrecipt.this, taxtodate);

                                                        regnnotext.setText(regnno);
                                                        taxFromDateText.setText(taxfromdate);
                                                        taxToDateText.setText(taxtodate);
                                                        receiptnotext.setText(receiptno);
                                                        receiptdatetext.setText(receiptdate);
                                                        echallannotext.setText(echallanno);
                                                        // The type label is built from the type string, so
                                                        // Road becomes "Road Tax".
                                                        typetext.setText(receipttype + " Tax");
                                                        amountText.setText(totalamt);
                                                        owner.setText(ownername);
                                                        // Both extra layouts stay hidden for these three
                                                        // types.
                                                        cess.setVisibility(View.GONE);
                                                        cpst.setVisibility(View.GONE);


                                                    } else if (receipttype.equals("Passenger")) {
                                                        receiptno = data.getString("ReceiptNo");
                                                        receiptdate = data.getString("ReceiptDate");
                                                        ownername = data.getString("OwnerName");
                                                        regnno = data.getString("RegnNo");
                                                        echallanno = data.getString("EchallanNo");
                                                        taxfromdate = data.getString("TaxFromDate");
                                                        taxtodate = data.getString("TaxToDate");
                                                        taxamt = data.getString("TaxAmt");
                                                        taxfine = data.getString("TaxFine");
                                                        totalamt = data.getString("TotalAmt");
                                                        // Passenger-only field, printed as Permit Type in
                                                        // the PDF.
                                                        permittype = data.getString("PermitType");

                                                        taxfromdate = formatDate(Oldrecipt.this, taxfromdate);
                                                        taxtodate = formatDate(Oldrecipt.this, taxtodate);

                                                        regnnotext.setText(regnno);
                                                        taxFromDateText.setText(taxfromdate);
                                                        taxToDateText.setText(taxtodate);
                                                        receiptnotext.setText(receiptno);
                                                        receiptdatetext.setText(receiptdate);
                                                        echallannotext.setText(echallanno);
                                                        typetext.setText(receipttype + " Tax");
                                                        amountText.setText(totalamt);
                                                        owner.setText(ownername);
                                                        cess.setVisibility(View.GONE);
                                                        cpst.setVisibility(View.GONE);

                                                    } else if (receipttype.equals("CounterSign")) {
                                                        receiptno = data.getString("ReceiptNo");
                                                        receiptdate = data.getString("ReceiptDate");
                                                        ownername = data.getString("OwnerName");
                                                        regnno = data.getString("RegnNo");
                                                        echallanno = data.getString("EchallanNo");
                                                        taxfromdate = data.getString("TaxFromDate");
                                                        taxtodate = data.getString("TaxToDate");
                                                        taxamt = data.getString("TaxAmt");
                                                        taxfine = data.getString("TaxFine");
                                                        totalamt = data.getString("TotalAmt");

                                                        taxfromdate = formatDate(Oldrecipt.this, taxfromdate);
                                                        taxtodate = formatDate(Oldrecipt.this, taxtodate);

                                                        regnnotext.setText(regnno);
                                                        taxFromDateText.setText(taxfromdate);
                                                        taxToDateText.setText(taxtodate);
                                                        receiptnotext.setText(receiptno);
                                                        receiptdatetext.setText(receiptdate);
                                                        echallannotext.setText(echallanno);
                                                        typetext.setText(receipttype + " Tax");
                                                        amountText.setText(totalamt);
                                                        owner.setText(ownername);
                                                        cess.setVisibility(View.GONE);
                                                        cpst.setVisibility(View.GONE);

                                                    } else if (receipttype.equals("Cess")) {
                                                        // Cess reads neither TotalAmt nor TaxFine; the
                                                        // amount shown, and printed as Total Amount, is
                                                        // TaxAmt. The goods and consignment keys are
                                                        // required.
                                                        receiptno = data.getString("ReceiptNo");
                                                        receiptdate = data.getString("ReceiptDate");
                                                        ownername = data.getString("OwnerName");
                                                        regnno = data.getString("RegnNo");
                                                        echallanno = data.getString("EchallanNo");
                                                        taxfromdate = data.getString("TaxFromDate");
                                                        taxtodate = data.getString("TaxToDate");
                                                        taxamt = data.getString("TaxAmt");

                                                        data.getString("Address");
                                                        consigner = data.getString("CONSIGNER");
                                                        consignee = data.getString("CONSIGNEE");
                                                        fromplace = data.getString("FromPlace");
                                                        toplace = data.getString("ToPlace");
                                                        quantity = data.getString("Quantity");
                                                        goodstype = data.getString("GoodsType");
                                                        checkpost = data.getString("Checkpost");

                                                        taxfromdate = formatDate(Oldrecipt.this, taxfromdate);
                                                        taxtodate = formatDate(Oldrecipt.this, taxtodate);

                                                        regnnotext.setText(regnno);
                                                        taxFromDateText.setText(taxfromdate);
                                                        taxToDateText.setText(taxtodate);
                                                        receiptnotext.setText(receiptno);
                                                        receiptdatetext.setText(receiptdate);
                                                        echallannotext.setText(echallanno);
                                                        typetext.setText(receipttype + " Tax");
                                                        amountText.setText(taxamt);
                                                        owner.setText(ownername);
                                                        // Cess shows its goods layout (goods type, quantity,
                                                        // checkpost) and keeps the checkpost layout hidden.
                                                        cess.setVisibility(View.VISIBLE);
                                                        cpst.setVisibility(View.GONE);
                                                        goodsTypeText.setText(goodstype);
                                                        quantityText.setText(quantity);
                                                        cessCheckpostText.setText(checkpost);


                                                    } else if (receipttype.equals("Checkpost")) {

                                                        // Checkpost maps keys onto differently named fields:
                                                        // RTO goes into checkpost, TaxAmt into passfee and
                                                        // TaxFine into offencefine, while taxamt and taxfine
                                                        // keep whatever they held before.
                                                        receiptno = data.getString("ReceiptNo");
                                                        receiptdate = data.getString("ReceiptDate");
                                                        ownername = data.getString("OwnerName");
                                                        regnno = data.getString("RegnNo");
                                                        echallanno = data.getString("EchallanNo");
                                                        taxfromdate = data.getString("TaxFromDate");
                                                        taxtodate = data.getString("TaxToDate");

                                                        totalamt = data.getString("TotalAmt");
                                                        checkpost = data.getString("RTO");
                                                        vehicletype = data.getString("VehicleType");
                                                        // Overwrites the Individual default; no other type
                                                        // changes it.
                                                        ownershiptype = data.getString("OwnershipType");
                                                        data.getString("VehicleCat");
                                                        seatingcap = data.getString("seatingCap");
                                                        grossweight = data.getString("GrossWeight");
                                                        permitfee = data.getString("PermitFee");
                                                        roadfee = data.getString("RoadTaxFee");
                                                        passfee = data.getString("TaxAmt");
                                                        offencefine = data.getString("TaxFine");




                                                        taxfromdate = formatDate(Oldrecipt.this, taxfromdate);
                                                        taxtodate = formatDate(Oldrecipt.this, taxtodate);

                                                        regnnotext.setText(regnno);
                                                        taxFromDateText.setText(taxfromdate);
                                                        taxToDateText.setText(taxtodate);
                                                        receiptnotext.setText(receiptno);
                                                        receiptdatetext.setText(receiptdate);
                                                        echallannotext.setText(echallanno);
                                                        typetext.setText(receipttype + " Tax");
                                                        amountText.setText(totalamt);
                                                        owner.setText(ownername);
                                                        cess.setVisibility(View.GONE);

                                                        // Checkpost shows only its own layout, filled with
                                                        // gross weight, seating capacity and the RTO value
                                                        // as the checkpost name.
                                                        cpst.setVisibility(View.VISIBLE);
                                                        grossWeightText.setText(grossweight);
                                                        seatingCapText.setText(seatingcap);
                                                        checkpostNameText.setText(checkpost);

                                                    }
                                                }
                                                else
                                                {   progress.setVisibility(View.INVISIBLE);
                                                    Toast.makeText(getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                            else {
                                                progress.setVisibility(View.INVISIBLE);
                                                // Non-S replies are expected to carry
                                                // ResponseMessage, whose text is shown as-is; a
                                                // missing key throws into the catch below, which
                                                // only logs.
                                                String msg = response.getString("ResponseMessage");
                                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

                                            }
                                        } catch (Exception e) {
                                            // Any JSONException or parsing failure here, including
                                            // one from formatDate, hides the spinner and is only
                                            // logged. The user sees no message, and the views keep
                                            // whatever was set before the failure.
                                            progress.setVisibility(View.INVISIBLE);
                                            Log.d("My App", e.toString());
                                        }
                                    }
                                }, new ReceiptErrorListener(Oldrecipt.this));
                        // Allows 30000 ms, or 30 seconds, for the first attempt, with Volley's
                        // default retry count and backoff multiplier; EchallanFetchTask uses the
                        // same policy.
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(jsonObjectRequest);
                    } catch (JSONException ex) {
                        // Reached only if putting a value into the JSON body fails, in which case
                        // no request is sent.
                        Log.d("RESPONSE", ex.getMessage());
                    }
                }
                catch (Exception e)
                {
                    // Catches any other failure while building or queueing the request.
                    Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                // Unsuccessful payment: both buttons are removed from the layout, and a dialog
                // offers only Home, which opens MainWork and finishes this activity.
                progress.setVisibility(View.INVISIBLE);
                download.setVisibility(View.GONE);
                echallanReceipt.setVisibility(View.GONE);
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Receipt Cannot be Printed")
                        .setContentText("Payment for this Tax was UnSuccessful")
                        .setConfirmText("Home")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                Intent homeIntent=new Intent(Oldrecipt.this,MainWork.class);
                                startActivity(homeIntent);
                                finish();


                            }
                        })
                        .show();
            }
        }
        else {
            // Unsupported receipt type: the buttons stay hidden from the initial setup and no
            // request is made. Go Back returns to Gethistory with the same extras as the toolbar
            // back arrow.
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Receipt Not Available")
                    .setContentText("Receipt Can be Printed only for Road Tax, Passenger Tax, CounterSign Tax, Cess Tax, Checkpost Tax")
                    .setConfirmText("Go Back")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            Bundle extras = new Bundle();
                            extras.putString("mip", ipAddress);
                            extras.putString("mmac", macAddress);
                            extras.putString("user_id", userId);
                            Intent historyIntent = new Intent(Oldrecipt.this, Gethistory.class);
                            historyIntent.putExtras(extras);
                            startActivity(historyIntent);
                            finish();
                        }
                    })
                    .show();
        }

        // Builds EReceipt.pdf locally from the fields filled by the receipt response, then prints
        // it. It goes through the same permission and folder checks as the e-challan button but
        // makes no network call.
        download.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dexter.withActivity(Oldrecipt.this)
                                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .withListener(new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted(PermissionGrantedResponse response) {
                                        if (!isWithinFolder(ReceiptFolder.path(Oldrecipt.this) + "/", ReceiptFolder.path(Oldrecipt.this) + "/" + regnno)) {
                                            Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        File receiptDir = new File(ReceiptFolder.path(Oldrecipt.this)+"/"+regnno);
                                        if (!receiptDir.exists()) {
                                            receiptDir.mkdirs();
                                        }
                                        // store is set before the file path is built because
                                        // printEReceipt reads it after the document is closed.
                                        store=ReceiptFolder.path(Oldrecipt.this)+"/"+regnno;
                                        progress.setVisibility(View.VISIBLE);



                                                // Any older EReceipt.pdf for the same registration
                                                // is deleted first, so each click writes a fresh
                                                // file.
                                                String receiptPath=store+"/"+"EReceipt.pdf";
                                                File receiptfile=new File(receiptPath);
                                                if (receiptfile.exists()) {
                                                    receiptfile.delete();
                                                }
                                                // try-with-resources closes the output stream even
                                                // when building the document throws.
                                                try (FileOutputStream out = new FileOutputStream(receiptPath)) {
                                                    Document document = new Document();
                                                    // PdfWriter binds the document to the stream, and
                                                    // open() must follow before any content is added.
                                                    PdfWriter.getInstance(document, out);
                                                    document.open();

                                                    document.setPageSize(PageSize.A4);
                                                    document.addCreationDate();
                                                    document.addProducer();

                                                    // Label colour: RGB 0, 153, 204 with alpha 0xFF,
                                                    // which is 255 and fully opaque.
                                                    BaseColor headerColor = new BaseColor(0, 153, 204,0xFF);

                                                    // Defining fonts for the file
                                                    BaseFont brandon = BaseFont.createFont("assets/fonts/brandon_medium.otf", "UTF-8", true, false);

                                                    // Adding logo to the pdf file
                                                    try {

                                                        // The logo asset is decoded to a Bitmap and
                                                        // re-encoded as PNG bytes at quality 100, because
                                                        // iText's Image.getInstance takes raw image bytes,
                                                        // not an Android Bitmap.
                                                        InputStream ims = getAssets().open("logo.PNG");
                                                        Bitmap bmp=BitmapFactory.decodeStream(ims);
                                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                        bmp.compress(Bitmap.CompressFormat.PNG, 100 , stream);
                                                        Image image = Image.getInstance(stream.toByteArray());

                                                        // Scaled to 30 percent of its natural size and
                                                        // centred.
                                                        image.scalePercent(30f);
                                                        image.setAlignment(Image.MIDDLE);
                                                        document.add(image);

                                                    } catch (IOException ex) {
                                                        // A missing logo asset only shows a toast; the PDF
                                                        // continues without the image.
                                                        Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show();
                                                    }


                                                    // These fonts will be used in the whole pdf file
                                                    BaseColor black = BaseColor.BLACK;
                                                    // Font sizes step down from 30 for the government
                                                    // line to 28, 25 and 24; all of them use the one
                                                    // font loaded from the assets path.
                                                    Font titleFont = new Font(brandon, 25f, Font.UNDERLINE, black);
                                                    Font sectionFont = new Font(brandon, 24f, Font.NORMAL, black);
                                                    Font governmentFont = new Font(brandon, 30f, Font.BOLD, black);
                                                    Font departmentFont = new Font(brandon, 28f, Font.BOLD, black);

                                                    // Header block of three centred lines; the third
                                                    // names the receipt type, for example "Road Tax
                                                    // Receipt".
                                                    addText(document, "GOVERNMENT OF SAMPLE STATE", Element.ALIGN_CENTER, governmentFont);
                                                    addText(document, "Department of Transport", Element.ALIGN_CENTER, departmentFont);
                                                    addText(document, receipttype + " Tax Receipt", Element.ALIGN_CENTER, titleFont);
                                                    addBlankLine(document);


                                                    Font labelFont = new Font(brandon, 16f, Font.NORMAL, headerColor);
                                                    Font bodyFont = new Font(brandon, 20f, Font.NORMAL, black);
                                                    // Each pair is a label row in the coloured 16-point
                                                    // font followed by a value row in 20-point black.
                                                    // Both rows are split left and right, so receipt
                                                    // number and date sit in two columns.
                                                    addLabelValueRow(document, "Receipt No:", "Receipt Date:", labelFont,labelFont);
                                                    addLabelValueRow(document, receiptno, receiptdate, bodyFont,bodyFont);


                                                    addLabelValueRow(document, "Registration No:", "Echallan No:", labelFont,labelFont);
                                                    addLabelValueRow(document, regnno, echallanno, bodyFont,bodyFont);
                                                    addText(document, "Owner Name:", Element.ALIGN_LEFT, labelFont);
                                                    addText(document, ownername, Element.ALIGN_LEFT, bodyFont);

                                                    addBlankLine(document);

                                                    // Add header for payment info
                                                    addText(document, "Tax Details", Element.ALIGN_CENTER, sectionFont);
                                                    addDivider(document);  // Adds a thin line

                                                    // The validity row joins the already formatted dates
                                                    // in the form "dd/mm/yyyy to dd/mm/yyyy".
                                                    addLabelValueRow(document,receipttype+" Tax Validity:", taxfromdate + " to " + taxtodate, bodyFont,bodyFont);

                                                    // The amount rows follow the same per-type split as
                                                    // the response handler, so each branch prints only
                                                    // fields its type filled; totals use the larger
                                                    // section font.
                                                    if(receipttype.equals("Road")){
                                                        addLabelValueRow(document,"Tax Amount:", "Rs. " + taxamt , bodyFont,bodyFont);
                                                        addLabelValueRow(document,"Tax Fine:", "Rs. " + taxfine , bodyFont,bodyFont);
                                                        addLabelValueRow(document,"Total Amount:", "Rs. " + totalamt, sectionFont,sectionFont);

                                                    }else if(receipttype.equals("Passenger")){
                                                        addLabelValueRow(document,"Permit Type:", permittype, bodyFont,bodyFont);

                                                        addLabelValueRow(document,"Tax Amount:", "Rs." + taxamt, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"Tax Fine:", "Rs. " + taxfine, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"Total Amount:", "Rs. " + totalamt, sectionFont,sectionFont);

                                                    }else if(receipttype.equals("CounterSign")){
                                                        addLabelValueRow(document,"Tax Amount:", "Rs. " + taxamt, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"Tax Fine:", "Rs. " + taxfine, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"Total Amount:", "Rs. " + totalamt, sectionFont,sectionFont);

                                                    }else if(receipttype.equals("Cess")){
                                                        addLabelValueRow(document,"Checkpost:", checkpost, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"Goods Type:",  goodstype, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"Quantity:",  quantity, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"CONSIGNER:", consigner, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"CONSIGNEE:", consignee, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"From Place:", fromplace, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"To Place:", toplace, bodyFont,bodyFont);

                                                        // For Cess, the Total Amount row prints TaxAmt,
                                                        // matching the amount shown on screen.
                                                        addLabelValueRow(document,"Total Amount:", "Rs. " + taxamt, sectionFont,sectionFont);

                                                    }else if(receipttype.equals("Checkpost")){
                                                        // Checkpost prints the RTO value under the Checkpost
                                                        // label, and the TaxAmt and TaxFine values as the
                                                        // passenger tax fee and offence fine.
                                                        addLabelValueRow(document,"Checkpost:", checkpost, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"Vehicle Type:",  vehicletype, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"Ownership Type:",  ownershiptype, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"seating Capacity:", seatingcap, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"Gross Weight:", grossweight, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"Permit Fee:", "Rs. " + permitfee, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"Road Tax Fee:", "Rs. " + roadfee, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"Passenger Tax Fee:", "Rs. " + passfee, bodyFont,bodyFont);
                                                        addLabelValueRow(document,"Offence Fine:", "Rs. " + offencefine, bodyFont,bodyFont);

                                                        addLabelValueRow(document,"Total Amount:", "Rs. " + totalamt, sectionFont,sectionFont);
                                                    }
                                                    addDivider(document);  // Adds a thin line

                                                    addBlankLine(document);
                                                    addBlankLine(document);
                                                    // The footer uses the label-value row with an empty
                                                    // value, so the sentence runs from the left margin
                                                    // on its own.
                                                    addLabelValueRow(document,"This receipt is electronically generated and need not be signed.", "", bodyFont,bodyFont);

                                                    // close() finishes the PDF and must come before
                                                    // printEReceipt, so the print adapter reads a
                                                    // complete file.
                                                    document.close();
                                                    progress.setVisibility(View.INVISIBLE);
                                                    printEReceipt();

                                                } catch (FileNotFoundException e) {
                                                    // FileNotFoundException when the path cannot be
                                                    // opened, DocumentException from iText, and
                                                    // IOException such as a failed font load all end the
                                                    // same way: the spinner is hidden and a short toast
                                                    // appears.
                                                    progress.setVisibility(View.INVISIBLE);
                                                    Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show();
                                                } catch (DocumentException docEx) {
                                                    progress.setVisibility(View.INVISIBLE);
                                                    Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show();
                                                } catch (IOException e) {
                                                    progress.setVisibility(View.INVISIBLE);
                                                    Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                    @Override
                                    public void onPermissionDenied(PermissionDeniedResponse response) {

                                        Toast.makeText(getApplicationContext(), "Allow permission to read the phone storage", Toast.LENGTH_LONG).show();

                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                    }
                                }).check();
                    }
                });



        // Created on the thread running onCreate, which is the main thread, so logoutTask runs
        // there and can start activities and touch preferences.
        handler = new Handler();

        // Logout sends the user to LoginActivity, removes the stored login id, full name and mob
        // keys, then finishes this activity.
        logoutTask = new Runnable() {
            @Override public void run() {
                SharedPreferences.Editor editor = getSharedPreferences("PREFS",MODE_PRIVATE).edit();
                Intent intent = new Intent(Oldrecipt.this, LoginActivity.class);
                startActivity(intent);
                editor.remove("UserLoginId");
                editor.remove("UserFullName");
                editor.remove("mob");
                // commit() writes synchronously, so the keys are gone from PREFS before finish()
                // is called.
                editor.commit();
                finish();
            }
        };

        // Arms the first timeout; each onUserInteraction call pushes it back by another
        // SESSION_TIMEOUT.
        handler.postDelayed(logoutTask, SESSION_TIMEOUT);
    }

    // Checks that the folder lies below the given base folder
    private static boolean isWithinFolder(String baseDir, String dir) {
        try {
            // Canonical paths resolve ".." and symbolic links, so a base /r and a dir /r/../x
            // compare as /r and /x and fail the prefix test.
            String basePath = new File(baseDir).getCanonicalPath();
            // The trailing separator stops a sibling such as /r2 from matching a base /r by plain
            // string prefix.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            String dirPath = new File(dir).getCanonicalPath();
            // Requires dir to lie strictly below the base: equal paths, such as an empty regnno
            // resolving back to the base itself, fail the length test.
            return dirPath.startsWith(basePath) && dirPath.length() > basePath.length();
        } catch (IOException e) {
            // If either path cannot be resolved, the check returns false and the caller shows
            // Can't Proceed.
            return false;
        }
    }

    public final void addBlankLine(Document document) throws DocumentException {
        // Adds an empty paragraph as spacing between blocks; addDivider uses it on both sides of
        // its line.
        document.add(new Paragraph(""));
    }

    // Adds a divider between sections
    public final void addDivider(Document document) throws DocumentException {
        LineSeparator ls = new LineSeparator();
        // The line colour is black with alpha 68 out of 255, about 27 percent opacity, so the rule
        // renders as light grey.
        ls.setLineColor(new BaseColor(0, 0, 0, 68));
        addBlankLine(document);
        // A separator Chunk draws the line across the available width; the false argument keeps it
        // horizontal.
        document.add(new Chunk(ls, false));
        addBlankLine(document);
    }

    // Adds a paragraph text element to the document
    public final void addText(Document document, String text, int alignment, Font font) throws DocumentException {
        // Wraps the text in a single Chunk so the font applies, then sets the paragraph alignment,
        // for example ALIGN_CENTER for the headings.
        Chunk chunk = new Chunk(text,font);
        Paragraph paragraph = new Paragraph(chunk);
        paragraph.setAlignment(alignment);
        document.add(paragraph);
    }

    /**
     * Puts a label and a value on one line with separate fonts; an empty value gives a row with
     * only the label.
     */
    public final void addLabelValueRow(Document document, String label, String value, Font labelFont, Font valueFont) throws DocumentException {
        Chunk labelChunk = new Chunk(label, labelFont);
        Chunk valueChunk = new Chunk(value, valueFont);

        // The VerticalPositionMark chunk acts as glue: text after it is pushed to the right
        // margin, giving a left label and a right-aligned value on the same line.
        Paragraph paragraph = new Paragraph(labelChunk);
        // Separator chunk between label and value
        paragraph.add(new Chunk(new VerticalPositionMark(), false));
        paragraph.add(valueChunk);

        document.add(paragraph);
    }



    /**
     * Instance counterpart of printEchallanReceipt for the locally built EReceipt.pdf in store; it
     * is called only after the document has been closed.
     */
    public final void printEReceipt() {
        PrintManager printManager = (PrintManager) getSystemService(
                Context.PRINT_SERVICE);

        try {
            PrintDocumentAdapter adapter = new PdfPrintAdapter(store+"/"+"EReceipt.pdf");
            printManager.print("Document", adapter, new PrintAttributes.Builder().build());
            Toast.makeText(getApplicationContext(),"Receipt got saved at Internal Storage/Sample Receipts/"+regnno, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Print failures are only logged; the generated PDF stays in the store folder.
            Log.e("ReceiptPrint", "" + e.getMessage());
        }
    }

    /**
     * AsyncTask whose background step only builds and enqueues a Volley request. Volley makes the
     * network call on its own threads and delivers results to the listeners, so doInBackground
     * returns almost at once, and onPostExecute does not mean the PDF has arrived.
     */
    public final class EchallanFetchTask extends AsyncTask<String, Void, Void> {
        /**
         * Reference to the enclosing activity, the same instance that Oldrecipt.this gives inside
         * the task.
         */
        public final Oldrecipt activity = Oldrecipt.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... args) {
            // Expects exactly one argument, the e-challan number; calling execute with none throws
            // ArrayIndexOutOfBoundsException.
            final String echallan=args[0];
            try
            {

                try {
                    RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                    JSONObject parameters = new JSONObject();
                    // This body sends UserId as the literal "0" rather than the stored userId,
                    // along with the e-challan number and the same IP and ANDROID_ID under
                    // LoggedinIp and LoggedinMac.
                    parameters.put("UserId", "0");
                    parameters.put("echallanno", echallan);
                    parameters.put("LoggedinIp", ipAddress);
                    parameters.put("LoggedinMac", macAddress);

                    // PaymentReceiptRequest gets the body and two listeners:
                    // ReceiptPdfResponseListener receives this task, and ReceiptErrorListener
                    // hides the spinner and shows the server-not-responding toast on failure.
                    PaymentReceiptRequest jsonObjectRequest = new PaymentReceiptRequest(parameters, new ReceiptPdfResponseListener(this), new ReceiptErrorListener(Oldrecipt.this));
                    // Uses the same 30-second initial timeout and default retry settings as the
                    // receipt request.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(jsonObjectRequest);
                } catch (JSONException ex) {
                    Log.d("RESPONSE", ex.getMessage());
                }
            }
            catch (Exception e)
            {
                // doInBackground runs on a worker thread, so the toast is posted to the UI thread
                // with runOnUiThread.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't Proceed.", Toast.LENGTH_SHORT).show());
            }
            // The result type is Void, so nothing is handed to onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


        }

    }

}
