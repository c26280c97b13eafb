/*
 * Drives the cess screen end to end against the stub server. On start the screen loads the
 * checkpost and goods drop-downs. A registration lookup brings the rate and units, calculate sends
 * the form and shows the amount, and pay stores a challan, sends an SMS and starts PaymentWebView
 * with the encrypted challan. Because cess keeps form values in static fields, they are cleared
 * before every test. Each step waits with waitFor until the reply has been applied on the main
 * looper before it asserts. One test follows a paid challan through the history, the receipt
 * screen and the PDF.
 */
package com.obteza.goatransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.StubServer;


public class CessTest extends AppTestBase {
    /**
     * A registration the stub knows. lookupShowsRateAndUnitOnce types it with spaces and expects
     * this joined form back on screen.
     */
    private static final String VEHICLE = "GA07K5678";

    /**
     * These are static fields of cess, so values a previous activity left behind would carry into
     * the next test. Nulling them first keeps each test independent.
     */
    @Before
    public void clearScreenState() {
        cess.registrationNo = null;
        cess.cessCategory = null;
        cess.unitId = null;
        cess.checkpostName = null;
        cess.quantity = null;
    }

    /**
     * Extras the screen reads at start. The mobile is the number the challan SMS must go to, and
     * user_id is passed on to the gateway intent.
     */
    private static Intent intent() {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cess.class)
                .putExtra("mip", "127.0.0.1").putExtra("mmac", "a1b2c3d4e5f60718")
                .putExtra("user_id", "1").putExtra("mobile", "9876543210");
    }

    /**
     * A bound goods adapter together with officeId "12" shows that the drop-down reply has been
     * fully applied. Every test that uses this starts from that loaded state.
     */
    private cess open() throws InterruptedException {
        cess screen = Robolectric.buildActivity(cess.class, intent()).setup().get();
        waitFor(() -> screen.goodTypeSpinner.getAdapter() != null && "12".equals(screen.officeId));
        return screen;
    }

    private static void type(cess screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks a goods type and looks the vehicle up: the rate and the unit show. */
    private void lookUp(cess screen, int goods, String regnNo) throws InterruptedException {
        // Idling after setSelection delivers the posted item-selected callback, so the chosen
        // goods type is in place before the lookup is clicked.
        screen.goodTypeSpinner.setSelection(goods);
        shadowOf(Looper.getMainLooper()).idle();
        type(screen, R.id.cessreg_no, regnNo);
        screen.findViewById(R.id.cess_button).performClick();
    }

    /**
     * Fills every field the calculate button checks. A test can blank one afterwards to reach the
     * empty-field message.
     */
    private void fillForm(cess screen, String regnNo, String quantity) {
        type(screen, R.id.cessreg_no, regnNo);
        type(screen, R.id.cesssowner_name, "SUNIL GAONKAR");
        type(screen, R.id.cad, "MAIN ROAD, MAPUSA");
        type(screen, R.id.cessconsignee_name, "COAST TRADERS");
        type(screen, R.id.cessconsigner_name, "HILL QUARRY");
        type(screen, R.id.cessfrom_name, "SANGUEM");
        type(screen, R.id.cessto_name, "VASCO");
        type(screen, R.id.quentity, quantity);
    }

    /**
     * The stub lists two checkposts and three goods types. Position 0 is selected by default, so
     * its name "Patradevi" and code "12001" are stored without any user action.
     */
    @Test
    public void loadFillsCheckpostsAndGoods() throws Exception {
        cess screen = open();
        assertEquals(2, screen.cpSpinner.getCount());
        assertEquals("Pollem", screen.cpSpinner.getItemAtPosition(1));
        assertEquals(3, screen.goodTypeSpinner.getCount());
        assertEquals("Timber 12", screen.goodTypeSpinner.getItemAtPosition(2));
        assertEquals("Patradevi", cess.checkpostName);
        assertEquals("12001", screen.checkpostCode);
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    @Test
    public void lookupShowsRateAndUnitOnce() throws Exception {
        cess screen = open();
        // With the registration empty, the click only sets an inline error and sends no lookup.
        screen.findViewById(R.id.cess_button).performClick();
        assertEquals("Registration No cannot be empty", ((EditText) screen.findViewById(R.id.cessreg_no)).getError());

        // Goods position 1 gives the rate 60.50. The spaces in the typed number are gone in the
        // displayed tcessreg_no.
        lookUp(screen, 1, "GA 07 K 5678");
        waitFor(() -> screen.unitSpinner.getAdapter() != null);
        assertEquals(VEHICLE, ((TextView) screen.findViewById(R.id.tcessreg_no)).getText().toString());
        assertEquals("60.50", screen.rateView.getText().toString());
        assertEquals("Tonne", screen.unitSpinner.getItemAtPosition(0));
        // the units come from their own request: the drop-downs are not loaded again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // If the unit reply had reloaded the drop-downs, these counts would still match, but any
        // duplicate appending would show up here as extra items.
        assertEquals(3, screen.goodTypeSpinner.getCount());
        assertEquals(2, screen.cpSpinner.getCount());
    }

    @Test
    public void lookupFailuresShowAMessage() throws Exception {
        cess screen = open();
        lookUp(screen, 1, "GA99Z9999");
        // The server's own "not found" message is shown as it stands.
        waitFor(() -> "Vehicle details not found for GA99Z9999".equals(ShadowToast.getTextOfLatestToast()));
        // A handler that throws makes the calculate request fail, and the screen shows its generic
        // not-responding text instead.
        server.on("CalculateCessTax", request -> { throw new IllegalStateException("down"); });
        screen.findViewById(R.id.cess_button).performClick();
        waitFor(() -> "Server is not responding. Please try after some time".equals(ShadowToast.getTextOfLatestToast()));

        // Resetting stops the next wait from matching the identical toast already shown by the
        // failed calculation.
        ShadowToast.reset();
        server.on("GetCessDrops", request -> { throw new IllegalStateException("down"); });
        cess failed = Robolectric.buildActivity(cess.class, intent()).setup().get();
        waitFor(() -> "Server is not responding. Please try after some time".equals(ShadowToast.getTextOfLatestToast()));
        // The progress bar must be hidden again even when the first load fails.
        assertEquals(View.GONE, failed.progressBar.getVisibility());
    }

    @Test
    public void calculateBeforeAnyGoodsTypeDoesNothing() throws Exception {
        // StubServer.fail answers with a refusal carrying this message. No goods types are bound,
        // so the later calculate click has nothing to work with.
        server.on("GetCessDrops", request -> StubServer.fail("Invalid user"));
        cess screen = Robolectric.buildActivity(cess.class, intent()).setup().get();
        waitFor(() -> "Invalid user".equals(ShadowToast.getTextOfLatestToast()));
        fillForm(screen, VEHICLE, "4");
        screen.getCessButton.performClick();
        // The result area stays hidden because no request could be formed.
        assertEquals(View.GONE, screen.resultLayout.getVisibility());
    }

    @Test
    public void calculateShowsAmount() throws Exception {
        cess screen = open();
        lookUp(screen, 1, VEHICLE);
        waitFor(() -> screen.unitSpinner.getAdapter() != null);
        fillForm(screen, VEHICLE, "12.5");
        // Blanking one required field gives both an inline error on that field and the summary
        // toast.
        type(screen, R.id.cessto_name, "");
        screen.getCessButton.performClick();
        assertEquals("To Place cannot be empty", ((EditText) screen.findViewById(R.id.cessto_name)).getError());
        assertEquals("These Fields cannot be left empty", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.cessto_name, "VASCO");
        screen.getCessButton.performClick();
        waitFor(() -> screen.amountView.getText().length() > 0);
        // 12.5 units at the looked-up rate of 60.50 give 12.5 × 60.50 = 756.25.
        assertEquals("756.25", screen.amountView.getText().toString());
        assertEquals(View.VISIBLE, screen.resultLayout.getVisibility());
        // The unit id comes from the first unit, "Tonne", which stays selected.
        assertEquals("1", cess.unitId);
    }

    @Test
    public void calculateForUnknownVehicleShowsServerMessage() throws Exception {
        cess screen = open();
        // There is no lookup first, so the calculate request itself carries the unknown
        // registration and the server's not-found message is toasted.
        fillForm(screen, "GA99Z9999", "3");
        screen.getCessButton.performClick();
        waitFor(() -> "Vehicle details not found for GA99Z9999".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", screen.amountView.getText().toString());
        // paying without an amount fails with a message, as does a refused challan
        screen.findViewById(R.id.payment).performClick();
        // Only the prefix is matched, because the rest of the exception text is not fixed.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("java.lang.NullPointerException"));
        // The challan listener is fed a refused reply (APIrequestStatus 'F') directly. Its message
        // is toasted.
        new CessEchallanResponseListener(screen.new PaymentTask()).onResponse(new JSONObject("{APIrequestStatus:'F',message:'Invalid checkpost'}"));
        assertEquals("Invalid checkpost", ShadowToast.getTextOfLatestToast());
    }

    /** Looks the vehicle up, fills the form for 4 units of the second goods type, calculates and pays: the gateway opens next. */
    private cess paid() throws InterruptedException {
        cess screen = open();
        // Goods position 2 with the 4 units filled below gives the 120.00 total that the callers
        // assert.
        lookUp(screen, 2, VEHICLE);
        waitFor(() -> screen.unitSpinner.getAdapter() != null);
        fillForm(screen, VEHICLE, "4");
        screen.getCessButton.performClick();
        waitFor(() -> screen.amountView.getText().length() > 0);
        screen.findViewById(R.id.payment).performClick();
        // Peeking leaves the started intent queued, so callers can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return screen;
    }

    @Test
    public void payCreatesChallanAndOpensGateway() throws Exception {
        // Counting the stored payments first lets the test pick out its own challan by index.
        int before = server.store.payments.size();
        cess screen = paid();
        JsonObject challan = server.store.payments.get(before);
        String number = challan.get("ReceiptNo").getAsString();
        assertEquals("120.00", challan.get("TotalAmount").getAsString());
        assertEquals(VEHICLE, challan.get("RegnNo").getAsString());
        assertEquals("Cess", challan.get("TxnTypeTxt").getAsString());
        // A newly created challan is stored as Pending until it is paid.
        assertEquals("Pending", challan.get("PaymentStatus").getAsString());

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentWebView.class.getName(), next.getComponent().getClassName());
        assertEquals("13", next.getStringExtra("demand"));
        assertEquals(number, next.getStringExtra("challan_no_plain"));
        assertEquals("1", next.getStringExtra("user_id"));
        // The decrypted text must be exactly "echallanno=<no>| totalamt=<amount>", including the
        // space after the bar. The plain number also travels separately as challan_no_plain.
        assertEquals("echallanno=" + number + "| totalamt=120.00", decryptChallan(next.getStringExtra("encrypted")));
        assertEquals("Re-directed to payment website", ShadowToast.getTextOfLatestToast());

        // The SMS request can land after the gateway has started, so it gets its own wait.
        waitFor(() -> !server.store.sentSms.isEmpty());
        JsonObject sms = server.store.sentSms.get(0);
        assertEquals("9876543210", sms.get("mobile").getAsString());
        // The message is form-encoded with spaces as '+', so the expected fragment is written the
        // same way.
        assertTrue(sms.get("message").getAsString().contains("Echallan+No.+" + number + "+,+Vehicle+No.+" + VEHICLE));
    }

    @Test
    public void paidCessReceiptShowsWhatWasEntered() throws Exception {
        Intent gateway = shadowOf(paid()).getNextStartedActivity();
        String number = gateway.getStringExtra("challan_no_plain");
        // The stub is told the challan is paid before PaymentWebView returns to Paymentsuccess.
        server.pay(number);
        Paymentsuccess paid = PaymentTest.returnFromGateway(Robolectric.buildActivity(PaymentWebView.class, gateway).setup().get());
        waitFor(() -> paid.findViewById(R.id.ls1).getVisibility() == View.VISIBLE);

        // The login id is stored in PREFS before history is opened for user "1".
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", 0).edit().putString("UserLoginId", "1").commit();
        Gethistory history = HistoryTest.openHistory("1");
        // All five rows must be bound before this challan's row can be found by its number.
        waitFor(() -> HistoryTest.rows(history).size() == 5);
        HistoryTest.row(history, number).findViewById(R.id.moreinfo).performClick();
        Oldrecipt receipt = Robolectric.buildActivity(Oldrecipt.class, shadowOf(history).getNextStartedActivity()).setup().get();
        View root = receipt.getWindow().getDecorView();
        // Waiting on the receipt number shows the receipt details have been filled.
        waitFor(() -> HistoryTest.text(root, R.id.RN).equals(number));
        assertEquals("Cess Tax", HistoryTest.text(root, R.id.typet));
        assertEquals("SUNIL GAONKAR", HistoryTest.text(root, R.id.own));
        assertEquals("120.00", HistoryTest.text(root, R.id.TM));
        assertEquals("4", HistoryTest.text(root, R.id.qty));
        assertEquals("Patradevi", HistoryTest.text(root, R.id.cpn));

        HistoryTest.clickWithStorage(receipt, R.id.downloadr);
        // The PDF is written under the receipt folder in a subfolder named after the registration.
        String pdf = HistoryTest.pdfText(new java.io.File(ReceiptFolder.path(receipt), VEHICLE + "/EReceipt.pdf"));
        for (String entered : new String[] {"SUNIL GAONKAR", "HILL QUARRY", "COAST TRADERS", "SANGUEM", "VASCO", "Rs. 120.00"}) {
            // The whole PDF text is the failure message, so a missing value can be seen at once.
            assertTrue(pdf, pdf.contains(entered));
        }
    }

    @Test
    public void startPaymentFollowsChallanStatus() throws Exception {
        cess screen = open();
        // A zero amount is refused before the status is looked at.
        screen.startPayment("GT00000103", "0", "P", "0", "S");
        assertEquals("Cannot proceed. Amount must be greater than 0 !", ShadowToast.getTextOfLatestToast());
        screen.startPayment("GT00000103", "250.00", "S", "0", "S");
        // Status "S" gets the wait-for-update message instead of the gateway.
        assertEquals("Please wait till your registration details get updated", ShadowToast.getTextOfLatestToast());
        screen.startPayment("GT00000103", "250.00", "P", "8", "S");
        // With status "P" and "8" as the fourth argument, no activity is started.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // a blank status is treated as not yet updated: the challan still goes to the gateway
        screen.startPayment("GT00000103", "250.00", new String(""), "2", "S");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("GT00000103", next.getStringExtra("challan_no_plain"));
    }

    @Test
    public void homeBackAndIdleLogout() throws Exception {
        cess screen = open();
        // The home button starts MainWork and finishes this screen.
        screen.findViewById(R.id.homeback).performClick();
        assertEquals(MainWork.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        cess back = open();
        Toolbar toolbar = back.findViewById(R.id.toolbarcess);
        // The toolbar's navigation icon is an ImageButton child, so clicking every ImageButton
        // triggers the up action.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(MainWork.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());

        cess other = open();
        // The stored login id lets the logout be seen through its removal.
        other.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putString("UserLoginId", "1").commit();
        // Twenty minutes of looper time trigger the idle logout: the login screen starts and
        // UserLoginId is removed from PREFS.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals("com.obteza.goatransport.ui.login.LoginActivity",
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertFalse(other.getSharedPreferences("PREFS", Context.MODE_PRIVATE).contains("UserLoginId"));
    }

    @Test
    public void leftScreenLogsNobodyOutLater() throws Exception {
        // This screen is left through home and then destroyed, so its idle timer must no longer
        // fire.
        ActivityController<cess> left = Robolectric.buildActivity(cess.class, intent()).setup();
        left.get().findViewById(R.id.homeback).performClick();
        left.pause().stop().destroy();
        left.get().getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putString("UserLoginId", "1").commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        // After 21 minutes the id is still stored, so no logout ran for the destroyed screen.
        assertTrue(left.get().getSharedPreferences("PREFS", Context.MODE_PRIVATE).contains("UserLoginId"));
    }
}
