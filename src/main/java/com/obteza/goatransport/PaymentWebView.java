/*
 * Runs the payment step in a WebView: it reads demand, encrypted payload, plain challan number and
 * user id from the intent, builds a local HTML form and submits it by script to the payment
 * gateway once the page loads. When a later URL contains /Success.aspx it shows a redirect notice
 * after 2 seconds and after 3 seconds opens Paymentsuccess with an encrypted status=S record; back
 * sends status=F the same way. Before loading it installs process-wide HttpsURLConnection defaults
 * that defer to the platform's checks, and an SSL-error handler that proceeds only for the
 * certificate bundled in res/raw.
 */
package com.obteza.goatransport;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import security.ChallanEncryptor;
import androidx.appcompat.app.AppCompatActivity;

public class PaymentWebView extends AppCompatActivity {
    public WebView mWebView;
    /**
     * demand and encrypted are posted unchanged as the gateway form's hidden fields; both stay
     * null when the intent has no extras.
     */
    public String demand;
    public String encrypted;


    /**
     * The plain challan number goes into the status record that is encrypted and handed to
     * Paymentsuccess; user_id is passed along beside it.
     */
    public String plain_echallan_no;
    public String user_id;

    @Override
    public void onBackPressed() {
        // Leaving by back counts as a failed payment: the record reads
        // echallanno=<number>|status=F, is encrypted by ChallanEncryptor using the R.raw.rto
        // resource stream, and has its newlines stripped before going into the extras as
        // nicencdata.
        String plainStatusData = "echallanno=" + plain_echallan_no + "|" + "status=F";
        String encdata = ChallanEncryptor.encrypt(plainStatusData, getBaseContext().getResources().openRawResource(R.raw.rto)).replace("\n", "");

        Bundle extras = new Bundle();
        extras.putString("nicencdata", encdata);
        extras.putString("user_id", user_id);
        Intent intent = new Intent(getApplicationContext(), Paymentsuccess.class);
        intent.putExtras(extras);
        // finish() drops this screen from the back stack, so the gateway page can't be reached
        // again from Paymentsuccess.
        startActivity(intent);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web_view);

        mWebView = findViewById(R.id.activity_webview);
        final ProgressBar redirectProgress=findViewById(R.id.backtoapp1);
        final TextView redirectText=findViewById(R.id.backtoapp2);




        // Extras are optional; without them every field stays null and the form below posts the
        // text "null", because String.valueOf on a null reference yields that string.
        Bundle extras = getIntent().getExtras();

        if(extras!=null){
           demand=extras.getString("demand");
           encrypted=extras.getString("encrypted");
           plain_echallan_no=extras.getString("challan_no_plain");
           user_id=extras.getString("user_id");

        }

        // The platform's own trust manager and host check, which the ones installed below hand on to.
        final X509TrustManager platformTrust = platformTrustManager();
        final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        // The SSLContext below is initialised with this single trust manager, so every server
        // chain checked by its socket factory passes through checkServerTrusted here.
        TrustManager[] trustManagers = new TrustManager[] { new X509TrustManager() {
            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return platformTrust.getAcceptedIssuers();
            }

            public void checkClientTrusted(X509Certificate[] certs, String authType) {
                try {
                    platformTrust.checkClientTrusted(certs, authType);
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Cannot proceed for payment...Please try after some time", Toast.LENGTH_LONG).show();
                }
            }

            public void checkServerTrusted(java.security.cert.X509Certificate[] certs, String authType)
                    throws java.security.cert.CertificateException {
                // A chain of exactly one certificate is rejected outright, whatever it contains; a
                // null chain or one of two or more certificates goes to the platform check
                // unchanged.
                if (certs != null && certs.length == 1) {
                    throw new java.security.cert.CertificateException("Certificate not valid or trusted.");
                } else {
                    platformTrust.checkServerTrusted(certs, authType);
                }
            }
        } };

        try {
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a fresh SecureRandom seeds
            // the context.
            sslcontext.init(null, trustManagers, new java.security.SecureRandom());
            // This is a static setter, so it affects every HttpsURLConnection opened afterwards
            // anywhere in the process, not only this screen.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
        } catch (KeyManagementException e) {
            // On failure the toast appears but onCreate carries on and the page still loads, with
            // the previous default socket factory left in place.
            Toast.makeText(getApplicationContext(), "Cannot proceed for payment...Please try after some time", Toast.LENGTH_LONG).show();
        } catch (NoSuchAlgorithmException e) {
            Toast.makeText(getApplicationContext(), "Cannot proceed for payment...Please try after some time", Toast.LENGTH_LONG).show();
        }

        // Also process-wide; the wrapper returns exactly what the platform verifier captured above
        // returns for each host and session.
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            public boolean verify(String hostname, SSLSession session) {
                return platformVerifier.verify(hostname, session);
            }
        });


        mWebView.getSettings().setGeolocationEnabled(true);
        // JavaScript must stay enabled because the form is submitted by calling openPage() from
        // onPageFinished.
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Raw resources holding certificates the SSL-error handler will accept; each id added here
        // is parsed and added to the accepted list.
        int[] rawCertIds = new int[] {
                R.raw.sslcert
        };
        final List<SslCertificate> certificateList = new ArrayList<>();

        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            for (int i = 0; i < rawCertIds.length; i++) {
                InputStream stream = getResources().openRawResource(rawCertIds[i]);
                BufferedInputStream bis = new BufferedInputStream(stream);
                Certificate cert = certFactory.generateCertificate(bis);
                // Only X.509 results are kept; anything else shows a toast and is left out, so a
                // server presenting it is later cancelled by the error handler.
                if (cert instanceof X509Certificate) {
                    X509Certificate x509cert = (X509Certificate) cert;
                    certificateList.add(new SslCertificate(x509cert));
                }
                else {
                    Toast.makeText(getApplicationContext(), "Cannot proceed for payment...Please try after some time", Toast.LENGTH_LONG).show();
                }
            }
        } catch (java.security.cert.CertificateException e) {
            // A parse failure leaves the loop, so any certificate listed after the bad one is
            // never loaded.
            Toast.makeText(getApplicationContext(), "Cannot proceed for payment...Please try after some time", Toast.LENGTH_LONG).show();
        }


        mWebView.setWebViewClient(new WebViewClient() {
            // Called for any certificate problem during a load; every path must end with proceed()
            // or cancel(), and the final cancel covers the case where no bundled certificate
            // matches.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                SslCertificate sslCertificate = error.getCertificate();
                // saveState turns the certificate into a Bundle of fields so both sides can be
                // compared key by key below.
                Bundle serverCertState = SslCertificate.saveState(sslCertificate);

                for (SslCertificate bundledCertificate : certificateList) {
                    // First test: the two toString() texts must be equal; only then are all saved
                    // fields compared.
                    if (TextUtils.equals(sslCertificate.toString(), bundledCertificate.toString())) {

                        Bundle bundledCertState = SslCertificate.saveState(bundledCertificate);

                        // Proceed only when every saved field matches the bundled certificate
                        boolean areEqual = true;
                        // Keys come from the bundled certificate's state; byte arrays are compared
                        // by content and other values with equals, while a key whose server value
                        // is null is skipped rather than counted as a mismatch.
                        for (String key : bundledCertState.keySet()) {
                            Object value1 = serverCertState.get(key);
                            Object value2 = bundledCertState.get(key);
                            if (value1 instanceof byte[] && value2 instanceof byte[]) {
                                if (!Arrays.equals((byte[]) value1, (byte[]) value2)) {
                                    areEqual = false;
                                    break;
                                }
                            } else if (value1 != null) {
                                if (!value1.equals(value2)) {
                                    areEqual = false;
                                    break;
                                }
                            }
                        }

                        if (areEqual) {
                            // proceed() lets the WebView finish loading despite the reported
                            // error; return stops the loop so the handler is answered once.
                            handler.proceed();
                            return;
                        } else {

                            // On a field mismatch the user is told why, and the handler is
                            // cancelled only from the dialog's cancel button.
                            AlertDialog.Builder builder = new AlertDialog.Builder(PaymentWebView.this);

                            String message = "SSL Certificate error.";
                            // The primary error picks the text: for example SSL_EXPIRED gives "The
                            // certificate has expired.", while a code outside these four, such as
                            // SSL_DATE_INVALID, keeps the generic message.
                            switch (error.getPrimaryError()) {
                                case SslError.SSL_UNTRUSTED:
                                    message = "The certificate authority is not trusted.";
                                    break;
                                case SslError.SSL_EXPIRED:
                                    message = "The certificate has expired.";
                                    break;
                                case SslError.SSL_IDMISMATCH:
                                    message = "The certificate Hostname mismatch.";
                                    break;
                                case SslError.SSL_NOTYETVALID:
                                    message = "The certificate is not yet valid.";
                                    break;
                            }
                            builder.setTitle("SSL Certificate Error");
                            builder.setMessage(message);
                            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                }
                            });
                            builder.create().show();
                            return;
                        }
                    }
                }

                // Reached only when no bundled certificate's string matches; the load is refused
                // with no dialog.
                handler.cancel();


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Runs after every finished page; on the local form page this calls openPage(),
                // which posts the hidden form to the gateway.
                view.loadUrl("javascript:openPage();");

                // A plain substring test on the finished URL, so any URL containing /Success.aspx,
                // with any host or query, starts the success path.
                if(url.contains("/Success.aspx")){

                    // Both Handlers post to the looper of the thread running onPageFinished: at 2
                    // s the WebView is hidden and the redirect notice shown, and at 3 s the status
                    // record is sent on.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {


                            mWebView.setVisibility(View.GONE);
                            redirectProgress.setVisibility(View.VISIBLE);
                            redirectText.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), "Your Payment is Successful. You will be automatically redirected to App", Toast.LENGTH_LONG).show();


                        }
                    }, 2000);   //2 seconds




                    Handler redirectHandler = new Handler();
                    redirectHandler.postDelayed(new Runnable() {
                        public void run() {

                            // Same record as in onBackPressed but with status=S; Paymentsuccess
                            // receives it as nicencdata and forwards it to the server, whose reply
                            // decides which result is shown.
                            String plainStatusData = "echallanno=" + plain_echallan_no + "|" + "status=S";
                            String encdata = ChallanEncryptor.encrypt(plainStatusData, getBaseContext().getResources().openRawResource(R.raw.rto)).replace("\n", "");

                            Bundle extras = new Bundle();
                            extras.putString("nicencdata", encdata);
                            extras.putString("user_id", user_id);
                            Intent intent = new Intent(getApplicationContext(), Paymentsuccess.class);
                            intent.putExtras(extras);
                            startActivity(intent);
                            finish();


                        }
                    }, 3000);   //3 seconds




                }



            }
        });


        // TextUtils.htmlEncode escapes quotes and angle brackets, so neither value can break out
        // of its value attribute; openPage() looks the form up by the name 'form'.
        String html = "<html><script type=\"text/javascript\">function openPage(){document.forms[\"form\"].submit();}</script><body><form name='form' action='https://payment-gateway.example/haveechallan.aspx' method='post'><input type='hidden' name='demand' value='"+TextUtils.htmlEncode(String.valueOf(demand))+"' /><input type='hidden' name='encdata' value='"+TextUtils.htmlEncode(String.valueOf(encrypted))+"' /></form></body></html>";

        // With a null base URL the markup loads as a local document, while the form's absolute
        // action still sends the post to the gateway.
        mWebView.loadDataWithBaseURL(null,html,"text/html",null,null);


    }

    /**
     * Returns the first trust manager from the default TrustManagerFactory initialised with a null
     * KeyStore, which uses the system trust store; any security exception is rethrown as
     * IllegalStateException, ending onCreate.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }






}
