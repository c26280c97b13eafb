/*
 * Drives the countersignature tax screen under Robolectric against the stub server inherited from
 * AppTestBase, covering office and period loading, vehicle lookup, tax calculation, challan
 * creation and payment hand-off, input errors, and the idle logout. Three private helpers must be
 * called in order: open() starts the screen and waits for its spinners, lookUp() selects an office
 * and fetches a vehicle, and calculate() needs that lookup to have filled the owner fields.
 * Assertions read the screen's public fields, its views, started intents, toasts, and the payments
 * and SMS lists recorded in server.store.
 */
package com.obteza.goatransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


public class CountersignatureTest extends AppTestBase {

    private countersignature open() throws Exception {
        // The user_id and mobile extras given here return later as the payment intent's user_id
        // and the SMS recipient.
        Intent intent = new Intent().putExtra("mip", "10.0.2.15").putExtra("mmac", "a1b2c3d4e5f60718")
                .putExtra("user_id", "1").putExtra("mobile", "9876543210");
        countersignature cs = Robolectric.buildActivity(countersignature.class, intent).setup().get();
        // Both spinners get their adapters only after setup() returns, so any read or selection
        // made before this wait would see null adapters.
        waitFor(() -> cs.officeSpinner.getAdapter() != null && cs.periodSpinner.getAdapter() != null);
        return cs;
    }

    private static String text(countersignature cs, int id) {
        return ((TextView) cs.findViewById(id)).getText().toString();
    }

    /** Picks the office, types the number, searches and waits for the paid-up-to date and the owner. */
    private static void lookUp(countersignature cs, int office, String regnNo) throws Exception {
        cs.officeSpinner.setSelection(office);
        // The selection listener copies the chosen name into the static
        // countersignature.csOfficeName, and the search must not run before that. Otherwise the
        // lookup would use the previous office.
        waitFor(() -> cs.officeSpinner.getItemAtPosition(office).equals(countersignature.csOfficeName));
        ((EditText) cs.findViewById(R.id.csreg_no)).setText(regnNo);
        cs.findViewById(R.id.cs_button).performClick();
        // The lookup finishes only when both the paid-up-to date and the owner name have text,
        // because the two fields fill separately.
        waitFor(() -> !text(cs, R.id.cstaxpaid).isEmpty() && !text(cs, R.id.csowner_name).isEmpty());
    }

    private static void calculate(countersignature cs) throws Exception {
        ((EditText) cs.findViewById(R.id.owner_address)).setText("NH 66, PANAJI");
        cs.findViewById(R.id.getcstax).performClick();
        // rtoCode is checked together with the total because the screen sets the two
        // independently.
        waitFor(() -> !text(cs, R.id.csgrandtotal).isEmpty() && cs.rtoCode != null);
    }

    @Test
    public void loadFillsOfficesModeAndYears() throws Exception {
        countersignature cs = open();
        // Three offices and three periods come from the stub data. The last period item is "3".
        assertEquals(3, cs.officeSpinner.getCount());
        assertEquals("Margao", cs.officeSpinner.getItemAtPosition(1));
        assertEquals("Yearly", cs.taxModeSpinner.getItemAtPosition(0));
        assertEquals(3, cs.periodSpinner.getCount());
        assertEquals("3", cs.periodSpinner.getItemAtPosition(2));
        assertFalse(cs.taxModeSpinner.isEnabled());
    }

    @Test
    public void lookUpShowsPaidUptoAndOwnerOrEmptyNumberError() throws Exception {
        countersignature cs = open();
        EditText regNo = cs.findViewById(R.id.csreg_no);
        // Searching with an empty number sets an error on the field and does not call the server.
        cs.findViewById(R.id.cs_button).performClick();
        assertEquals("Registration No cannot be empty", regNo.getError().toString());

        lookUp(cs, 0, "ka01 ab1234");
        // The typed " ka01 ab1234" comes back upper-cased with its space removed. For example,
        // "ka01 ab1234" becomes "KA01AB1234".
        assertEquals("KA01AB1234", text(cs, R.id.regcs));
        assertEquals("31-03-2024", text(cs, R.id.cstaxpaid));
        assertEquals("SURESH KUMAR", text(cs, R.id.csowner_name));
        // A successful lookup enables the calculate button.
        assertTrue(cs.findViewById(R.id.getcstax).isEnabled());
    }

    @Test
    public void calculateShowsPeriodTaxFineAndTotal() throws Exception {
        countersignature cs = open();
        lookUp(cs, 1, "KA01AB1234");
        calculate(cs);
        assertEquals(View.VISIBLE, cs.findViewById(R.id.hidecs).getVisibility());
        assertEquals("01-04-2024", text(cs, R.id.cs_from));
        assertEquals("31-03-2025", text(cs, R.id.cs_to));
        assertEquals("9000", text(cs, R.id.cs_taxamount)); // 30 seats x 300
        assertEquals("900", text(cs, R.id.cs_fine)); // 10 % late fine
        assertEquals("9900", text(cs, R.id.csgrandtotal));
        // Office position 1 is Margao, so its code is the one that is stored.
        assertEquals("02", cs.rtoCode); // Margao's rto_code
    }

    @Test
    public void payCreatesChallanHandsItToPaymentPageAndSendsSms() throws Exception {
        countersignature cs = open();
        lookUp(cs, 2, "MH09CD4321");
        calculate(cs);
        cs.findViewById(R.id.cspayment).performClick();
        // The payment page starts only after the challan request has returned, so the test waits
        // for it before taking the intent.
        waitFor(() -> shadowOf(cs).peekNextStartedActivity() != null);
        Intent pay = shadowOf(cs).getNextStartedActivity();
        assertEquals(PaymentWebView.class.getName(), pay.getComponent().getClassName());
        // The challan the screen just created is the last one appended to the stub's payments
        // list.
        JsonObject challan = server.store.payments.get(server.store.payments.size() - 1);
        String number = challan.get("ReceiptNo").getAsString();
        assertEquals("MH09CD4321", challan.get("RegnNo").getAsString());
        assertEquals("CounterSign", challan.get("TxnTypeTxt").getAsString());
        assertEquals("3960.00", challan.get("TotalAmount").getAsString());
        assertEquals("Pending", challan.get("PaymentStatus").getAsString());
        assertEquals("13", pay.getStringExtra("demand"));
        assertEquals(number, pay.getStringExtra("challan_no_plain"));
        assertEquals("1", pay.getStringExtra("user_id"));
        // The encrypted extra is decrypted with AppTestBase's helper and must equal the receipt
        // number and the total joined in this exact layout.
        assertEquals("echallanno=" + number + "| totalamt=3960.00", decryptChallan(pay.getStringExtra("encrypted")));
        waitFor(() -> !server.store.sentSms.isEmpty());
        JsonObject sms = server.store.sentSms.get(0);
        assertEquals("9876543210", sms.get("mobile").getAsString());
        // The message is matched in its encoded form, with plus signs between the words.
        assertTrue(sms.get("message").getAsString().contains("Echallan+No.+" + number + "+,+Vehicle+No.+MH09CD4321+,+Amount+Rs.+3960.00"));
        assertEquals("Echallan generated successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownVehicleAndMissingFieldsStopBeforeCalculation() throws Exception {
        countersignature cs = open();
        ((EditText) cs.findViewById(R.id.csreg_no)).setText("GA01Z9999");
        cs.findViewById(R.id.cs_button).performClick();
        // An unknown number causes two separate failures, one for the countersignature details and
        // one for the owner. The test waits for both toasts.
        waitFor(() -> ShadowToast.showedToast("Counter signature details not found for GA01Z9999") && ShadowToast.showedToast("Owner details not found for GA01Z9999"));
        assertEquals("", text(cs, R.id.csowner_name));
        // With no owner, calculation stops at the empty-field check and the result block stays
        // hidden.
        cs.findViewById(R.id.getcstax).performClick();
        assertEquals("These Fields cannot be left empty", ShadowToast.getTextOfLatestToast());
        assertEquals("Name cannot be empty", ((EditText) cs.findViewById(R.id.csowner_name)).getError().toString());
        assertEquals(View.GONE, cs.findViewById(R.id.hidecs).getVisibility());
        // A reply that has a success Status but no tax fields is sent straight into the listener,
        // and the listener treats it as a server failure.
        new TaxResponseListener(cs.new UpdateTaxDetailsTask()).onResponse(new JSONObject("{\"Status\":\"S\",\"ResponseMessage\":\"Success\"}"));
        assertEquals("Server is not responding. Please try after some time", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentDecisionFollowsChallanStatusAndValidity() throws Exception {
        countersignature cs = open();
        // A zero amount is refused before anything else is checked.
        cs.processPayment("GT1", "0", "P", "0", "S");
        assertEquals("Cannot proceed. Amount must be greater than 0 !", ShadowToast.getTextOfLatestToast());
        cs.processPayment("GT1", "100", "S", "0", "S");
        cs.processPayment("GT1", "100", "F", "8", "S");
        cs.processPayment("GT1", "100", "P", "8", "S");
        cs.processPayment("GT1", "100", "", "9", "S");
        // For the status and fourth-argument pairs above ("S"/"0", "F"/"8", "P"/"8", ""/"9"), no
        // payment page opens.
        assertNull(shadowOf(cs).getNextStartedActivity());
        cs.processPayment("GT2", "100", "N", "30", "S");
        // Status "N" with "30" goes on to the payment page. It also shows a waiting toast.
        assertEquals("GT2", shadowOf(cs).getNextStartedActivity().getStringExtra("challan_no_plain"));
        assertEquals("Please wait till your registration details get updated", ShadowToast.getTextOfLatestToast());
        cs.processPayment("GT3", "100", "F", "7", "S");
        // "F" with "7" opens the payment page, where "F" with "8" did not, so the fourth argument
        // decides the outcome for a failed challan.
        assertEquals("GT3", shadowOf(cs).getNextStartedActivity().getStringExtra("challan_no_plain"));
    }

    @Test
    public void backButtonsOpenHomeAndIdleLogsOut() throws Exception {
        countersignature cs = open();
        cs.findViewById(R.id.csback).performClick();
        assertEquals(MainWork.class.getName(), shadowOf(cs).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cs.isFinishing());

        countersignature cs2 = open();
        Toolbar toolbar = cs2.findViewById(R.id.toolbarcs);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(MainWork.class.getName(), shadowOf(cs2).getNextStartedActivity().getComponent().getClassName());

        countersignature cs3 = open();
        // A login id and mobile are stored first so the logout has something to clear.
        cs3.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putString("UserLoginId", "1").putString("mob", "9876543210").commit();
        // Twenty idle minutes with no user interaction are enough to trigger the logout.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals("com.obteza.goatransport.ui.login.LoginActivity", shadowOf(cs3).getNextStartedActivity().getComponent().getClassName());
        assertFalse(cs3.getSharedPreferences("PREFS", Context.MODE_PRIVATE).contains("UserLoginId"));
        assertTrue(cs3.isFinishing());

        // a screen left with its back button logs no one out later
        ActivityController<countersignature> left = Robolectric.buildActivity(countersignature.class, cs3.getIntent()).setup();
        left.get().findViewById(R.id.csback).performClick();
        left.pause().stop().destroy();
        // The login id is written back because cs3's logout removed it. It can only survive the
        // next 21 minutes if the screen that was left cancelled its timer.
        cs3.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putString("UserLoginId", "1").commit();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        assertTrue(cs3.getSharedPreferences("PREFS", Context.MODE_PRIVATE).contains("UserLoginId"));
    }
}
