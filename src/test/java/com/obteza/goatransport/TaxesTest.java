/*
 * Exercises the passenger-tax and road-tax screens through lookup, calculation and payment. open
 * builds a screen with the intent extras it reads, and search types a registration number and taps
 * that screen's arrow. The lookedUp and calculated helpers chain these steps and wait for each
 * server reply, so a test starts from a vehicle that is already looked up or already calculated.
 * assertPaymentHandedOff checks what paying leaves behind: a new challan in the server store, an
 * encrypted hand-off to PaymentWebView, and an SMS. Later tests call the payment decision methods
 * directly and change stored vehicles after a calculation, so stale results are refused.
 */
package com.obteza.goatransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;
import com.obteza.goatransport.ui.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/** Passenger tax (FinalPassengerTax) and road tax (Roadtax) against the stand-in server. */
public class TaxesTest extends AppTestBase {

    /**
     * Every screen gets the same ip, device id, user id and mobile extras. The mobile is the
     * number that the SMS check in assertPaymentHandedOff expects.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("mip", "0.0.0.0.0.0");
        intent.putExtra("mmac", "9774d56d682e549c");
        intent.putExtra("user_id", "1");
        intent.putExtra("mobile", "9876543210");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the number and taps the screen's search arrow. */
    private static void search(Activity activity, int input, int arrow, String regnNo) {
        EditText field = activity.findViewById(input);
        field.setText(regnNo);
        // The field is made the activity's current focus before the tap, as it would be after a
        // user typed into it.
        shadowOf(activity).setCurrentFocus(field);
        activity.findViewById(arrow).performClick();
    }

    private FinalPassengerTax lookedUpBus() throws Exception {
        FinalPassengerTax tax = open(FinalPassengerTax.class);
        search(tax, R.id.txtRegnNo, R.id.imgArrow, "GA03P1111");
        Spinner permits = tax.findViewById(R.id.spinner2);
        // The lookup counts as complete only when the tax-paid date is filled and the permit
        // spinner holds its three entries. Either alone can appear first.
        waitFor(() -> !text(tax, R.id.taxpaid).isEmpty() && permits.getCount() == 3);
        return tax;
    }

    private FinalPassengerTax calculatedBus() throws Exception {
        FinalPassengerTax tax = lookedUpBus();
        ((Spinner) tax.findViewById(R.id.spinner2)).setSelection(0);
        ((Spinner) tax.findViewById(R.id.permitmode)).setSelection(1);
        // Idling runs the spinners' selection callbacks before Calculate is tapped, so the
        // calculation sees both choices.
        shadowOf(Looper.getMainLooper()).idle();
        tax.findViewById(R.id.getpasstax).performClick();
        waitFor(() -> tax.permitType != null);
        // Moves the main looper clock on by one second, so that posts delayed after the permit
        // reply run before the wait for the payment panel and total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> tax.findViewById(R.id.linearpayment).getVisibility() == View.VISIBLE && !text(tax, R.id.lblgrandtotal).isEmpty());
        return tax;
    }

    /** Checks the hand-off to PaymentWebView, the new challan and the SMS. */
    private void assertPaymentHandedOff(Activity screen, String regnNo, String type, String amount) throws Exception {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentWebView.class.getName(), web.getComponent().getClassName());
        // The challan just created is the last entry in the store's payments list.
        JsonObject challan = server.store.payments.get(server.store.payments.size() - 1);
        String no = challan.get("ReceiptNo").getAsString();
        assertEquals(no, web.getStringExtra("challan_no_plain"));
        // The encrypted extra must decrypt to the challan number and the whole-rupee amount. The
        // store keeps that amount with two decimals, so 9000 is stored as "9000.00".
        assertEquals("echallanno=" + no + "| totalamt=" + amount, decryptChallan(web.getStringExtra("encrypted")));
        assertEquals(regnNo, challan.get("RegnNo").getAsString());
        assertEquals(type, challan.get("TxnTypeTxt").getAsString());
        assertEquals(amount + ".00", challan.get("TotalAmount").getAsString());
        waitFor(() -> !server.store.sentSms.isEmpty());
        String sms = server.store.sentSms.get(0).get("message").getAsString();
        // The SMS text is form-encoded, with '+' standing for each space. The message is passed to
        // assertTrue so that it shows on failure.
        assertTrue(sms, sms.contains("Echallan+No.+" + no + "+,+Vehicle+No.+" + regnNo + "+,+Amount+Rs.+" + amount + "+,+Mobile+No.+9876543210"));
    }

    @Test
    public void passengerTaxLookupFillsVehicleAndPermitTypes() throws Exception {
        FinalPassengerTax tax = lookedUpBus();
        assertEquals("GA03P1111", text(tax, R.id.reg_no));
        assertEquals("ARTO Mapusa", text(tax, R.id.off_name));
        assertEquals("Shop 4, Market Road, Mapusa, Bardez, North Goa, Goa, 403507", text(tax, R.id.owner_address));
        assertEquals("40", text(tax, R.id.seat_cap));
        assertEquals("31-03-2024", text(tax, R.id.taxpaid));
        assertEquals("Tourist Permit", ((Spinner) tax.findViewById(R.id.spinner2)).getItemAtPosition(2));
        // A successful lookup disables the search arrow.
        assertFalse(tax.findViewById(R.id.imgArrow).isEnabled());
    }

    @Test
    public void passengerTaxLookupRefusals() throws Exception {
        FinalPassengerTax tax = open(FinalPassengerTax.class);
        search(tax, R.id.txtRegnNo, R.id.imgArrow, "GA01C2222");
        waitFor(() -> "Can not make payment. GA01C2222 is not a transport category vehicle !".equals(ShadowToast.getTextOfLatestToast()));
        // The refused car leaves the vehicle fields empty.
        assertEquals("", text(tax, R.id.reg_no));
        search(tax, R.id.txtRegnNo, R.id.imgArrow, "GA09M3333"); // goods carrier: 2 seats, no sleepers
        waitFor(() -> "Can not make payment. GA09M3333 is not a transport category vehicle !".equals(ShadowToast.getTextOfLatestToast()));

        search(tax, R.id.txtRegnNo, R.id.imgArrow, "GA99Z9999");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Registration details not found for GA99Z9999", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

        // A blank number is refused locally. It gets a toast, a format error on the field and a
        // disabled Calculate button.
        search(tax, R.id.txtRegnNo, R.id.imgArrow, " ");
        assertEquals("Registration no. can not be empty !", ShadowToast.getTextOfLatestToast());
        assertEquals("Registration no. format(GA03A0001/GA03AA0001)", ((EditText) tax.findViewById(R.id.txtRegnNo)).getError().toString());
        assertFalse(tax.findViewById(R.id.getpasstax).isEnabled());
        // Waits two seconds and then drains the looper, so a reply from a lookup, had one been
        // sent, would have shown its not-found text by now.
        Thread.sleep(2000); // no lookup of the empty number either
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("Registration details not found for "));
    }

    @Test
    public void passengerTaxCalculatesFromSeatsAndRates() throws Exception {
        FinalPassengerTax tax = calculatedBus();
        // 40 seats x 3 months x Rs 60 (contract carriage); overdue since 01-04-2024: 25 % fine
        assertEquals("01-04-2024", text(tax, R.id.taxdatefrom));
        assertEquals("30-06-2024", text(tax, R.id.taxdateto));
        assertEquals("7200.0", text(tax, R.id.taxamount));
        assertEquals("1800.0", text(tax, R.id.fines));
        // 7200 plus the quarter fine of 1800 gives the 9000 grand total.
        assertEquals("9000.0", text(tax, R.id.lblgrandtotal));
    }

    @Test
    public void passengerTaxPayCreatesChallanAndOpensGateway() throws Exception {
        FinalPassengerTax tax = calculatedBus();
        tax.findViewById(R.id.gotopayment).performClick();
        assertPaymentHandedOff(tax, "GA03P1111", "Passenger", "9000");
    }

    private Roadtax lookedUpRoad(String regnNo) throws Exception {
        Roadtax road = open(Roadtax.class);
        search(road, R.id.txtroadRegnNo, R.id.road_button, regnNo);
        // The road-tax lookup counts as complete once the tax-paid date is filled.
        waitFor(() -> !text(road, R.id.road_taxpaid).isEmpty());
        return road;
    }

    private Roadtax calculatedTipper() throws Exception {
        Roadtax road = lookedUpRoad("GA09M3333");
        road.findViewById(R.id.getroadtax).performClick();
        waitFor(() -> road.findViewById(R.id.linearpayment).getVisibility() == View.VISIBLE);
        return road;
    }

    @Test
    public void roadTaxLookupFillsVehicleAndMiningBox() throws Exception {
        Roadtax road = lookedUpRoad("GA09M3333");
        CheckBox mining = road.findViewById(R.id.chkGoodsMining);
        // For the tipper the mining box comes back checked and visible, its alternative is hidden,
        // and exemptionFlag is "Y".
        assertTrue(mining.isChecked());
        assertEquals(View.VISIBLE, mining.getVisibility());
        assertEquals(View.GONE, road.findViewById(R.id.nominning).getVisibility());
        assertEquals("Y", road.exemptionFlag);

        // then the bus on the same screen: the hidden box no longer counts
        search(road, R.id.txtroadRegnNo, R.id.road_button, "GA03P1111");
        waitFor(() -> text(road, R.id.road_reg_no).equals("GA03P1111"));
        assertEquals("ARTO Mapusa", text(road, R.id.road_off_name));
        assertEquals("Shanti Travels (Mapusa)", text(road, R.id.road_owner_name));
        assertEquals("Shop 4, Market Road, Mapusa, Bardez, North Goa, Goa, 403507", text(road, R.id.road_owner_address));
        assertEquals("40", text(road, R.id.road_seat_cap));
        assertEquals("12000", text(road, R.id.road_ltwt));
        assertEquals("31-03-2025", text(road, R.id.road_taxpaid));
        assertFalse(road.findViewById(R.id.road_button).isEnabled());
        // The box stays checked from the tipper, but while hidden it no longer counts, so the
        // calculation sends a mining flag of "N".
        assertTrue(mining.getVisibility() != View.VISIBLE);
        road.findViewById(R.id.getroadtax).performClick();
        waitFor(() -> road.findViewById(R.id.linearpayment).getVisibility() == View.VISIBLE);
        assertEquals("N", road.miningFlag);
        assertEquals("15000.0", text(road, R.id.lbltaxgrandttl));
    }

    @Test
    public void roadTaxLookupRefusals() throws Exception {
        Roadtax road = open(Roadtax.class);
        search(road, R.id.txtroadRegnNo, R.id.road_button, "GA01C2222");
        waitFor(() -> "Can not make payment.Vehicle is not a transport vehicle.!!".equals(ShadowToast.getTextOfLatestToast()));
        // A refused lookup keeps Calculate disabled and the vehicle fields empty.
        assertFalse(road.findViewById(R.id.getroadtax).isEnabled());
        assertEquals("", text(road, R.id.road_reg_no));

        search(road, R.id.txtroadRegnNo, R.id.road_button, "GA99Z9999");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Registration details not found for GA99Z9999", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

        search(road, R.id.txtroadRegnNo, R.id.road_button, "");
        // Unlike the passenger screen, only the field's format error is checked here for an empty
        // number, not a toast.
        assertEquals("Registration no. format(GA03A0001/GA03AA0001)", ((EditText) road.findViewById(R.id.txtroadRegnNo)).getError().toString());
        assertFalse(road.findViewById(R.id.getroadtax).isEnabled());
    }

    @Test
    public void roadTaxCalculatesYearWithMiningSurchargeAndFine() throws Exception {
        Roadtax road = calculatedTipper();
        // 17 started tonnes x Rs 1000, +50 % mining; overdue since 01-07-2025: 25 % fine
        assertEquals("01-07-2025", text(road, R.id.lbltxtpayable));
        assertEquals("30-06-2026", text(road, R.id.lbltaxpaableto));
        // 17 x 1000 = 17000, and the half surcharge makes it 25500. A quarter of that is the 6375
        // fine, and together they give 31875.
        assertEquals("25500.0", text(road, R.id.lbltaxamount));
        assertEquals("6375.0", text(road, R.id.lbltaxfiners));
        assertEquals("31875.0", text(road, R.id.lbltaxgrandttl));
        assertEquals("Y", road.miningFlag);
        // A finished calculation enables the payment button.
        assertTrue(road.findViewById(R.id.gotopayment).isEnabled());
    }

    @Test
    public void roadTaxPayCreatesChallanAndOpensGateway() throws Exception {
        Roadtax road = calculatedTipper();
        road.findViewById(R.id.gotopayment).performClick();
        assertPaymentHandedOff(road, "GA09M3333", "Road", "31875");
    }

    @Test
    public void toolbarBackButtonAndIdleLogout() throws Exception {
        for (Class<? extends Activity> screen : new Class[] {FinalPassengerTax.class, Roadtax.class}) {
            Activity first = open(screen);
            // The two screens use different toolbar ids. Clicking every ImageButton child reaches
            // the navigation button without relying on its position.
            Toolbar toolbar = first.findViewById(screen == Roadtax.class ? R.id.toolbarr : R.id.toolbarp);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            assertEquals(MainWork.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
            assertTrue(first.isFinishing());

            Activity second = open(screen);
            second.findViewById(R.id.gotoback).performClick();
            assertEquals(MainWork.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
            assertTrue(second.isFinishing());

            Activity third = open(screen);
            SharedPreferences prefs = third.getSharedPreferences("PREFS", 0);
            // Login data is stored so that the logout below can be seen to clear it.
            prefs.edit().putString("UserLoginId", "1").putString("UserFullName", "Ravi Naik").putString("mob", "9876543210").commit();
            // The idle logout counts from the last user interaction. 19 minutes, then an
            // interaction, then another 19 minutes leaves the screen open. One more minute reaches
            // 20 since the interaction, and that opens LoginActivity and removes all three keys.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
            third.onUserInteraction();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
            assertFalse(third.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertEquals(LoginActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
            assertTrue(third.isFinishing());
            assertFalse(prefs.contains("UserLoginId") || prefs.contains("UserFullName") || prefs.contains("mob"));

            // a screen left with its back button logs no one out later
            ActivityController<? extends Activity> left = Robolectric.buildActivity(screen, second.getIntent()).setup();
            left.get().findViewById(R.id.gotoback).performClick();
            left.pause().stop().destroy();
            prefs.edit().putString("UserLoginId", "1").commit();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
            assertTrue(prefs.contains("UserLoginId"));
        }
    }

    @Test
    public void paymentDecisionRules() {
        Roadtax road = open(Roadtax.class);
        // The arguments run challan number, amount, challan status, days since the challan,
        // request status. A zero amount is refused with its own toast.
        road.processPayment("GT00000009", "0", "P", "0", "S");
        assertEquals("Cannot proceed. Amount must be greater than 0 !", ShadowToast.getTextOfLatestToast());
        // Challan status "S" asks the user to wait instead of opening the payment page.
        road.processPayment("GT00000009", "500", "S", "0", "S");
        assertEquals("Please wait till your registration details get updated", ShadowToast.getTextOfLatestToast());
        // "F" and "P" with an 8-day-old challan both open nothing, as the null check below proves.
        road.processPayment("GT00000009", "500", "F", "8", "S");
        road.processPayment("GT00000009", "500", "P", "8", "S");
        assertNull(shadowOf(road).getNextStartedActivity());
        // an empty challan status (as parsed from a reply, not a literal) opens the page while the
        // challan is at most 7 days old; an empty request status never does
        road.processPayment("GT00000009", "500", new String(), "7", "S");
        assertEquals("GT00000009", shadowOf(road).getNextStartedActivity().getStringExtra("challan_no_plain"));
        // Even a "P" challan only 3 days old opens nothing when the request status is empty.
        road.processPayment("GT00000009", "500", "P", "3", new String());
        assertNull(shadowOf(road).getNextStartedActivity());

        FinalPassengerTax tax = open(FinalPassengerTax.class);
        // On the passenger screen, "S" and an empty status at 8 days open nothing, while "U" opens
        // the page even at 30 days.
        tax.proceedToPayment("GT00000010", "500", "S", "0", "S");
        tax.proceedToPayment("GT00000010", "500", "", "8", "S");
        assertNull(shadowOf(tax).getNextStartedActivity());
        tax.proceedToPayment("GT00000010", "500", "U", "30", "S");
        assertEquals("GT00000010", shadowOf(tax).getNextStartedActivity().getStringExtra("challan_no_plain"));
    }

    @Test
    public void staleCalculationIsRefusedAtPayment() throws Exception {
        Roadtax road = calculatedTipper();
        // Moving the stored road-tax date after the calculation makes the server reject the
        // payment. The button stays enabled so the user can retry.
        server.store.vehicle("GA09M3333").addProperty("roadtax_upto", "2026-06-30");
        road.findViewById(R.id.gotopayment).performClick();
        waitFor(() -> "Tax details do not match. Please calculate the tax again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(road.findViewById(R.id.gotopayment).isEnabled());

        FinalPassengerTax tax = calculatedBus();
        // Changing the stored seat capacity does the same for the passenger tax. No challan, page
        // or SMS is produced.
        server.store.vehicle("GA03P1111").addProperty("seat_cap", "35");
        tax.findViewById(R.id.gotopayment).performClick();
        waitFor(() -> "Tax details do not match. Please calculate the tax again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(server.store.seed.getAsJsonArray("payments").size(), server.store.payments.size());
        assertNull(shadowOf(tax).getNextStartedActivity());
        assertTrue(server.store.sentSms.isEmpty());
        // A reply with request status "F" is shown as its own message in a toast, fed straight
        // into the listener without a request.
        new PassengerTaxEchallanResponseListener(tax.new PaymentInitiateTask()).onResponse(new JSONObject("{\"APIrequestStatus\":\"F\",\"message\":\"Invalid user\"}"));
        assertEquals("Invalid user", ShadowToast.getTextOfLatestToast());
    }
}
