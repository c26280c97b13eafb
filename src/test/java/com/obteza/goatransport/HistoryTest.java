/*
 * Tests the payment history list (Gethistory) and the receipt screen (Oldrecipt) against the stub
 * server: loading and filtering rows by status, opening a receipt from a successful row, the
 * per-tax-type receipt fields, saving PDFs, refusal paths, and back navigation with the idle
 * logout. Static helpers such as openHistory, rows, row, text, destroy and clickWithStorage are
 * package-visible. rows() forces a layout so that RecyclerView view holders exist to be inspected.
 * Oldrecipt reads the user from the "PREFS" UserLoginId entry, so openReceipt writes that entry
 * before starting the screen.
 */
package com.obteza.goatransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class HistoryTest extends AppTestBase {
    /**
     * The application context is used for shared preferences, colour lookup and intents built
     * outside a screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Robolectric's spinner otherwise reports a setSelection twice: once itself and once from the real layout. */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinnerSelection() {
        // The property is cleared after each test so later tests see Robolectric's default spinner
        // behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    static Gethistory openHistory(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gethistory.class).putExtra("mip", "10.0.0.5").putExtra("mmac", "a1b2c3").putExtra("user_id", userId);
        return Robolectric.buildActivity(Gethistory.class, intent).setup().get();
    }

    /** The list's rows once the reply has been shown. */
    static List<View> rows(Gethistory screen) {
        RecyclerView list = screen.findViewById(R.id.recycleh);
        // RecyclerView creates view holders only during layout, so without this measure and layout
        // findViewHolderForAdapterPosition returns null. The height of 5000 is enough to bind
        // every row at once, and the largest list here has five rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        // Before the reply arrives there is no adapter, and the result is an empty list rather
        // than an exception.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /** Clicks the toolbar's back arrow. */
    private static void toolbarBack(android.app.Activity screen) {
        androidx.appcompat.widget.Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** Does the system's part once a screen has finished: destroys it. */
    static void destroy(android.app.Activity screen) {
        // A finished screen is destroyed here so that its idle timer cannot fire during a later
        // wait and log the user out.
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(Gethistory screen, String receiptNo) {
        for (View row : rows(screen)) {
            if (text(row, R.id.reci).equals(receiptNo)) {
                return row;
            }
        }
        // A missing receipt number fails the test instead of returning null.
        throw new AssertionError("no row " + receiptNo);
    }

    private static boolean shown(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Oldrecipt openReceipt(String userId, String type, String paymentReqId, String status) {
        // Oldrecipt looks up the user from preferences, not from the intent, so the entry must be
        // written before the screen starts.
        app.getSharedPreferences("PREFS", 0).edit().putString("UserLoginId", userId).commit();
        Intent intent = new Intent(app, Oldrecipt.class).putExtra("type", type).putExtra("pr", paymentReqId)
                .putExtra("ud", "2").putExtra("statuss", status);
        return Robolectric.buildActivity(Oldrecipt.class, intent).setup().get();
    }

    private Oldrecipt loadedReceipt(String userId, String type, String paymentReqId) throws Exception {
        Oldrecipt screen = openReceipt(userId, type, paymentReqId, "Success");
        // Loading is over once the progress bar is no longer visible. That covers both the filled
        // and the refused case.
        waitFor(() -> screen.findViewById(R.id.progressBarr).getVisibility() != View.VISIBLE);
        return screen;
    }

    /** Clicks a button that asks Dexter for the storage permission, granted here. */
    static void clickWithStorage(Oldrecipt screen, int id) {
        // Granting the permission beforehand lets the click's request succeed without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(id).performClick();
        // The permission result and the work it starts are posted to the main looper, so the
        // looper is idled before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String pdfText(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getAbsolutePath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1. Each page's text is joined with a newline so that
        // matches cannot run across page ends.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    @Test
    public void homeTileOpensHistoryAndEachFilterShowsItsRows() throws Exception {
        app.getSharedPreferences("PREFS", 0).edit().putString("UserLoginId", "1").commit();
        server.store.payments.forEach(payment -> payment.remove("ReceiptDate")); // a record short of a field still shows
        MainWork home = Robolectric.buildActivity(MainWork.class).setup().get();
        home.findViewById(R.id.ch).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Gethistory.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("user_id"));
        // The history screen is built from the intent the home tile started, so the user_id extra
        // reaches it unchanged.
        Gethistory screen = Robolectric.buildActivity(Gethistory.class, intent).setup().get();
        Spinner filter = screen.findViewById(R.id.statusofpay);
        assertEquals("All ▼", filter.getSelectedItem());
        // User 1 has four payments, one for each status.
        waitFor(() -> rows(screen).size() == 4);

        // Each entry gives the filter label, the status text shown on the row, and the only
        // receipt number that filter should leave.
        String[][] filters = {{"Successful", "Success", "GT00000101"}, {"Failed", "Failure", "GT00000102"},
                {"Pending", "Pending", "GT00000103"}, {"Unused", "Unused", "GT00000104"}};
        int[] icons = {R.id.suc, R.id.fail, R.id.pen, R.id.unused};
        int[] colours = {R.color.green, R.color.red, R.color.b, R.color.brwn};
        for (int i = 0; i < filters.length; i++) {
            // Position 0 is "All", so filter i sits at i + 1.
            filter.setSelection(i + 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(filters[i][0], filter.getSelectedItem());
            String receiptNo = filters[i][2];
            waitFor(() -> rows(screen).size() == 1 && text(rows(screen).get(0), R.id.reci).equals(receiptNo));
            View row = rows(screen).get(0);
            assertEquals(filters[i][1], text(row, R.id.status));
            for (int icon : icons) {
                // Only the status's own icon is visible. For example, the Failed row shows
                // R.id.fail and hides the other three.
                assertEquals(icon == icons[i], shown(row, icon));
            }
            // The amount's text colour also follows the status.
            assertEquals(app.getColor(colours[i]), ((TextView) row.findViewById(R.id.rate)).getCurrentTextColor());
            assertEquals(View.GONE, screen.findViewById(R.id.nohh).getVisibility());
        }
        // No filter here should ever report an empty history.
        assertNotEquals("No History Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void successfulRowOpensItsReceiptAndOthersToast() throws Exception {
        Gethistory screen = openHistory("1");
        waitFor(() -> rows(screen).size() == 4);
        row(screen, "GT00000102").findViewById(R.id.moreinfo).performClick();
        // A non-successful row only toasts and starts nothing.
        assertEquals("Receipts can be printed only for Successful Transactions", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        View paid = row(screen, "GT00000101");
        assertEquals("1500.00", text(paid, R.id.rate));
        paid.findViewById(R.id.moreinfo).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Oldrecipt.class.getName(), intent.getComponent().getClassName());
        assertEquals("Road", intent.getStringExtra("type"));
        // The row passes its tax type and its payment request id ("101") to the receipt screen.
        assertEquals("101", intent.getStringExtra("pr"));
        app.getSharedPreferences("PREFS", 0).edit().putString("UserLoginId", "1").commit();
        Oldrecipt receipt = Robolectric.buildActivity(Oldrecipt.class, intent).setup().get();
        TextView receiptNo = receipt.findViewById(R.id.RN);
        waitFor(() -> receiptNo.getText().toString().equals("GT00000101"));
        View root = receipt.getWindow().getDecorView();
        assertEquals("Road Tax", text(root, R.id.typet));
        assertEquals("1500.00", text(root, R.id.TM));
        // The two validity dates are shown in separate views, so they are joined here for one
        // comparison.
        assertEquals("02/11/2026 01/11/2027", text(root, R.id.v) + " " + text(root, R.id.vv));
        assertEquals("Ravi Naik", text(root, R.id.own));
    }

    @Test
    public void eachTaxTypeShowsItsOwnReceiptDetails() throws Exception {
        // Each case gives the tax type, the payment request id and the amount, and Cess and
        // Checkpost add the three values of their own detail block.
        String[][] cases = {{"Passenger", "201", "1250.00"}, {"CounterSign", "202", "650.00"},
                {"Cess", "203", "350.00", "Iron Ore", "10", "Pollem"}, {"Checkpost", "204", "2100.00", "12000", "40", "Dodamarg"}};
        for (String[] c : cases) {
            Oldrecipt screen = loadedReceipt("900", c[0], c[1]);
            View root = screen.getWindow().getDecorView();
            assertEquals(c[0] + " Tax", text(root, R.id.typet));
            assertEquals(c[2], text(root, R.id.TM));
            assertEquals(c[0].equals("Cess"), shown(root, R.id.cess));
            assertEquals(c[0].equals("Checkpost"), shown(root, R.id.cpst));
            // The detail view ids depend on the type. Passenger and CounterSign cases have no
            // extra values, so the loop below checks nothing for them.
            int[] block = c[0].equals("Cess") ? new int[]{R.id.good, R.id.qty, R.id.cpn} : new int[]{R.id.gsw, R.id.sc, R.id.cpname};
            for (int i = 3; i < c.length; i++) {
                assertEquals(c[i], text(root, block[i - 3]));
            }
        }
    }

    @Test
    public void unknownTaxTypeGoesBackToHistoryWithItsExtras() throws Exception {
        // A type that no receipt layout handles gets a dialog rather than a receipt.
        Oldrecipt screen = openReceipt("900", "Permit", "205", "Success");
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Receipt Not Available", ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(Gethistory.class.getName(), back.getComponent().getClassName());
        // Confirming carries the user id back, so the rebuilt history loads that user's five rows.
        assertEquals("900", back.getStringExtra("user_id"));
        Gethistory history = Robolectric.buildActivity(Gethistory.class, back).setup().get();
        waitFor(() -> rows(history).size() == 5);
    }

    @Test
    public void downloadWritesTheReceiptPdfAndPrintsIt() throws Exception {
        Oldrecipt screen = loadedReceipt("900", "Checkpost", "204");
        clickWithStorage(screen, R.id.downloadr);
        // The PDF is written under ReceiptFolder.path in a folder named after the registration
        // number. That folder also appears in the toast.
        File pdf = new File(ReceiptFolder.path(screen), "KA22F1357/EReceipt.pdf");
        assertTrue(pdf.exists());
        String text = pdfText(pdf);
        assertTrue(text, text.contains("Checkpost Tax Receipt"));
        assertTrue(text, text.contains("GT00000204"));
        assertTrue(text, text.contains("Sunita Gaonkar"));
        assertTrue(text, text.contains("Rs. 2100.00"));
        assertTrue(text, text.contains("Gross Weight:"));
        assertEquals("Receipt got saved at Internal Storage/Sample Receipts/KA22F1357", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void echallanReceiptComesFromTheServer() throws Exception {
        Oldrecipt screen = loadedReceipt("1", "Road", "101");
        clickWithStorage(screen, R.id.echallanrecipt);
        File pdf = new File(ReceiptFolder.path(screen), "GA01A1234/EchallanReceipt.pdf");
        // The e-challan receipt is fetched from the server first, so the file appears some time
        // after the click.
        waitFor(pdf::exists);
        waitFor(() -> screen.findViewById(R.id.progressBarr).getVisibility() != View.VISIBLE);
        String text = pdfText(pdf);
        assertTrue(text, text.contains("Echallan No: GT00000101"));
        assertTrue(text, text.contains("Amount Paid: Rs. 1500.00"));
        assertEquals("Receipt got saved at Internal Storage/Sample Receipts/GA01A1234", ShadowToast.getTextOfLatestToast());

        // Putting a directory where the file should go makes the next save fail.
        assertTrue(pdf.delete() && pdf.mkdir());
        clickWithStorage(screen, R.id.echallanrecipt);
        waitFor(() -> screen.findViewById(R.id.progressBarr).getVisibility() != View.VISIBLE);
        // The failed write's error message is shown as the toast.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("(Is a directory)"));
    }

    @Test
    public void emptyOrRefusedHistoryTellsTheUser() throws Exception {
        Gethistory screen = openHistory("900");
        waitFor(() -> rows(screen).size() == 5);
        ((Spinner) screen.findViewById(R.id.statusofpay)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "No History Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nohh).getVisibility());
        // An empty result shows the "no history" view and hides R.id.ppp.
        assertEquals(View.GONE, screen.findViewById(R.id.ppp).getVisibility());
        assertEquals(0, rows(screen).size());

        Gethistory stranger = openHistory("77");
        waitFor(() -> "Invalid user".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, stranger.findViewById(R.id.ppp).getVisibility());
        assertEquals(0, rows(stranger).size());

        // A reply with a success status but no rows is treated as a server failure.
        server.on("GetMyPaymentHistory", request -> stubs.StubServer.ok("Success"));
        openHistory("1");
        waitFor(() -> "Server is not responding. Please try after some time".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void receiptRefusalsAndUnsuccessfulPayments() throws Exception {
        // Payment 201 belongs to user 900, so user 1 is refused and the progress bar is hidden
        // again.
        Oldrecipt other = openReceipt("1", "Passenger", "201", "Success");
        waitFor(() -> "No receipt found for this payment".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, other.findViewById(R.id.progressBarr).getVisibility());

        // The stub handler registered under this name now throws, so the receipt request fails.
        server.on("201911011050", request -> { throw new IllegalStateException("down"); });
        Oldrecipt down = openReceipt("1", "Passenger", "201", "Success");
        waitFor(() -> "Server is not responding. Please try after some time".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, down.findViewById(R.id.progressBarr).getVisibility());

        // A failed payment is refused before any loading. Its download button is hidden, and
        // confirming the dialog goes home.
        Oldrecipt failed = openReceipt("1", "Passenger", "102", "Failure");
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Receipt Cannot be Printed", ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        assertEquals(View.GONE, failed.findViewById(R.id.downloadr).getVisibility());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(MainWork.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolbarBackAndIdleLogout() throws Exception {
        Oldrecipt receipt = loadedReceipt("1", "Road", "101");
        toolbarBack(receipt);
        Intent back = shadowOf(receipt).getNextStartedActivity();
        assertEquals(Gethistory.class.getName(), back.getComponent().getClassName());
        assertEquals("1", back.getStringExtra("user_id"));
        assertTrue(receipt.isFinishing());
        // The receipt is destroyed so that its idle timer cannot interfere with the later timing
        // checks.
        destroy(receipt);

        Gethistory history = Robolectric.buildActivity(Gethistory.class, back).setup().get();
        waitFor(() -> rows(history).size() == 4);
        toolbarBack(history);
        assertTrue(history.isFinishing());
        assertEquals(MainWork.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        destroy(history);

        Gethistory idle = Robolectric.buildActivity(Gethistory.class, back).setup().get();
        // The first wait is 19 minutes, the interaction resets the timer, and the second wait is
        // another 19 minutes. Each gap stays under the 20-minute limit, so the screen survives
        // even though 38 minutes have passed in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
        idle.onUserInteraction();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
        assertFalse(idle.isFinishing());
        assertTrue(app.getSharedPreferences("PREFS", 0).contains("UserLoginId"));
        app.getSharedPreferences("PREFS", 0).edit().putString("UserLoginId", "1").commit();
        // One more minute completes 20 minutes since the last interaction, which logs out,
        // finishes the screen and clears the login id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(idle.isFinishing());
        assertEquals("com.obteza.goatransport.ui.login.LoginActivity", shadowOf(idle).getNextStartedActivity().getComponent().getClassName());
        assertFalse(app.getSharedPreferences("PREFS", 0).contains("UserLoginId"));
    }
}
