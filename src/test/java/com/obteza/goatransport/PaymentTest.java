/*
 * Follows a challan payment from start to end. openGateway builds the extras a tax screen passes
 * to PaymentWebView and checks the form it posts. returnFromGateway simulates the gateway's return
 * page and the timed hand-over to Paymentsuccess, and homeSummary goes back to MainWork to read
 * the payment counts. The test server holds the payments, so statuses, history rows and home
 * counts are checked against it. Refused, failed and abandoned payments are covered too.
 */
package com.obteza.goatransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import security.ChallanEncryptor;

public class PaymentTest extends AppTestBase {
    /**
     * The application context, used for PREFS, the raw key resource and building intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private String encrypt(String text) {
        // Encrypts with the key material in the raw rto resource. Line breaks are stripped so the
        // result can be compared with the encdata value embedded in the form.
        return ChallanEncryptor.encrypt(text, context.getResources().openRawResource(R.raw.rto)).replace("\n", "");
    }

    /** Opens the gateway page as a tax screen does: demand, encrypted, challan_no_plain, user_id. */
    private PaymentWebView openGateway(String challanNo) {
        // The plaintext is pipe-separated key=value pairs, the same layout the page returns when
        // back is pressed.
        String encrypted = encrypt("echallanno=" + challanNo + "| totalamt=1500");
        Intent intent = new Intent(context, PaymentWebView.class).putExtra("demand", "13").putExtra("encrypted", encrypted)
                .putExtra("challan_no_plain", challanNo).putExtra("user_id", "1");
        PaymentWebView page = Robolectric.buildActivity(PaymentWebView.class, intent).setup().get();
        // The page loads a generated HTML form through loadDataWithBaseURL, so the test reads that
        // data instead of a URL.
        String form = shadowOf(page.mWebView).getLastLoadDataWithBaseURL().data;
        assertTrue(form.contains("action='https://payment-gateway.example/haveechallan.aspx' method='post'"));
        assertTrue(form.contains("name='demand' value='13'"));
        assertTrue(form.contains("name='encdata' value='" + encrypted + "'"));
        return page;
    }

    /** The gateway returns to /Success.aspx: after 3 s the page hands over to Paymentsuccess. */
    static Paymentsuccess returnFromGateway(PaymentWebView page) {
        ShadowWebView web = shadowOf(page.mWebView);
        // Calls the page's WebViewClient directly with the success URL, since no real navigation
        // happens under Robolectric.
        web.getWebViewClient().onPageFinished(page.mWebView, "https://payment-gateway.example/Success.aspx");
        // The wait is split to check both timed steps. At 2 s the web view is gone and backtoapp2
        // shows; one more second (3 s in all) finishes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, page.mWebView.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.backtoapp2).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(Paymentsuccess.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("user_id"));
        return Robolectric.buildActivity(Paymentsuccess.class, next).setup().get();
    }

    /** Taps the result's back button: it closes and opens the home screen, whose payment summary is returned. */
    private TextView homeSummary(Paymentsuccess result) {
        result.findViewById(R.id.bk).performClick();
        assertTrue(result.isFinishing());
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainWork.class.getName(), home.getComponent().getClassName());
        // Stores the login id MainWork needs to load the summary for user 1.
        context.getSharedPreferences("PREFS", 0).edit().putString("UserLoginId", "1").commit();
        return Robolectric.buildActivity(MainWork.class, home).setup().get().findViewById(R.id.text);
    }

    private static boolean shown(Paymentsuccess screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void heldChallanIsPaidAndShowsOnHome() throws Exception {
        // addPayment returns the new record, whose ReceiptNo is used as the challan number.
        // server.pay runs for it before the gateway flow, and the stored status becomes Success
        // after it.
        String challanNo = server.store.addPayment("1", "GA01A1234", "Road", "1500.00", null).get("ReceiptNo").getAsString();
        server.pay(challanNo);
        Paymentsuccess result = returnFromGateway(openGateway(challanNo));
        // The result screen shows exactly one of its layouts: ls1 here, and lf1 in the failure
        // tests.
        waitFor(() -> shown(result, R.id.ls1));
        assertTrue(!shown(result, R.id.ls6) && !shown(result, R.id.lf1) && !shown(result, R.id.lp1));
        assertEquals("Success", server.store.payment(challanNo).get("PaymentStatus").getAsString());

        TextView summary = homeSummary(result);
        // User 1 starts with one success, so this payment makes 2 while pending stays at 1.
        waitFor(() -> summary.getText().toString().contains("SUCCESS: 2"));
        assertTrue(summary.getText().toString().contains("PENDING: 1"));
    }

    @Test
    public void unknownChallanShowsFailed() throws Exception {
        // A challan number the server does not hold goes through the same gateway flow but ends on
        // the failed layout.
        Paymentsuccess result = returnFromGateway(openGateway("GT99999999"));
        waitFor(() -> shown(result, R.id.lf1));
        assertTrue(!shown(result, R.id.ls6) && !shown(result, R.id.ls1) && !shown(result, R.id.lp1));

        context.getSharedPreferences("PREFS", 0).edit().putString("UserLoginId", "1").commit();
        result.onBackPressed();
        assertTrue(result.isFinishing());
        assertEquals(MainWork.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // After the result screen is destroyed, 21 idle minutes (past the screens' timeout) must
        // leave UserLoginId in place. This shows a closed result screen does not log the user out.
        HistoryTest.destroy(result);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        assertTrue(context.getSharedPreferences("PREFS", 0).contains("UserLoginId"));
    }

    @Test
    public void refusedOrFailedStatusCheckIsShown() throws Exception {
        // An empty nicencdata gets the Invalid payment data toast and no success layout. The same
        // intent is then reused with the server handler made to throw.
        Intent intent = new Intent(context, Paymentsuccess.class).putExtra("nicencdata", "").putExtra("user_id", "1");
        Paymentsuccess refused = Robolectric.buildActivity(Paymentsuccess.class, intent).setup().get();
        waitFor(() -> "Invalid payment data".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!shown(refused, R.id.ls6));

        // Making the server's PaymentSuccess handler throw shows the not-responding toast instead
        // of a result layout.
        server.on("PaymentSuccess", request -> { throw new IllegalStateException("database down"); });
        Paymentsuccess failed = Robolectric.buildActivity(Paymentsuccess.class, intent).setup().get();
        waitFor(() -> "Server is not responding. Please try after some time".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!shown(failed, R.id.ls6));
    }

    @Test
    public void backOnGatewayWithoutPayingFails() throws Exception {
        String challanNo = server.store.addPayment("1", "GA03B4321", "Passenger", "800.00", null).get("ReceiptNo").getAsString();
        PaymentWebView page = openGateway(challanNo);
        // Back before the gateway returns finishes the page. It hands Paymentsuccess an encrypted
        // status=F for the challan, which is decrypted here to check it.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("echallanno=" + challanNo + "|status=F", decryptChallan(next.getStringExtra("nicencdata")));
        Paymentsuccess result = Robolectric.buildActivity(Paymentsuccess.class, next).setup().get();
        waitFor(() -> shown(result, R.id.lf1));
        assertTrue(!shown(result, R.id.ls6) && !shown(result, R.id.ls1) && !shown(result, R.id.lp1));

        Gethistory history = HistoryTest.openHistory("1");
        // User 1's history lists five rows once this payment is added, and this challan's row
        // reads Failure.
        waitFor(() -> HistoryTest.rows(history).size() == 5);
        assertEquals("Failure", HistoryTest.text(HistoryTest.row(history, challanNo), R.id.status));

        TextView summary = homeSummary(result);
        // The abandoned challan raises the failure count from 1 to 2 and leaves success at 1.
        waitFor(() -> summary.getText().toString().contains("FAILURE: 2"));
        assertTrue(summary.getText().toString().contains("SUCCESS: 1"));
    }
}
