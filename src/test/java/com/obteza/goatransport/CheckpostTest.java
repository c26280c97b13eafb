/*
 * Drives the checkpost tax screen against the stub server. Start-up loads five drop-downs and
 * resolves each selection to a code. A registration lookup fills the owner, the dates and the
 * spinner choices from the vehicle's latest entry. The tax request turns those codes into road
 * tax, permit fee and fine, and paying stores a challan, sends an SMS and opens PaymentWebView.
 * Tests wait in open() until every code is set, because calculation reads them. Some response
 * listeners are called directly with hand-written JSON to reach partial and refused replies.
 */
package com.obteza.goatransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.StubServer;



public class CheckpostTest extends AppTestBase {
    /**
     * buildActivity fills in the component, so this intent carries only the extras.
     */
    private static Intent intent() {
        return new Intent().putExtra("mip", "10.0.2.15").putExtra("mmac", "a1b2c3d4e5f60718")
                .putExtra("user_id", "1").putExtra("mobile", "9876543210");
    }

    /**
     * All five codes must be resolved, with category "3" as the default, before a test touches the
     * screen. Otherwise a calculation could read a null code.
     */
    private checkpost open() throws InterruptedException {
        checkpost cp = Robolectric.buildActivity(checkpost.class, intent()).setup().get();
        waitFor(() -> cp.officeCode != null && cp.vehicleTypeCode != null && cp.ownershipCode != null
                && cp.permitTypeCode != null && "3".equals(cp.vehicleCategoryCode));
        return cp;
    }

    /** Looks up the seed vehicle and waits until its last entry has pre-selected the spinners and resolved their codes. */
    private static void lookUp(checkpost cp) throws InterruptedException {
        // The space is typed on purpose: the displayed registration comes back joined as
        // "KA25AB1234".
        cp.regNoInput.setText("KA25 AB1234");
        cp.refreshButton.performClick();
        // The codes and the 2036 insurance year come from the seed entry. Waiting for all of them
        // shows that both the spinners and the dates have been updated.
        waitFor(() -> "1303".equals(cp.officeCode) && "MN".equals(cp.vehicleTypeCode) && "2".equals(cp.ownershipCode)
                && "4".equals(cp.vehicleCategoryCode) && "SP".equals(cp.permitTypeCode)
                && cp.insuUptoView.getText().toString().contains("2036"));
    }

    private static String text(checkpost cp, int id) {
        return ((TextView) cp.findViewById(id)).getText().toString();
    }

    @Test
    public void loadFillsSpinnersResolvesCodesAndSwitchesRows() throws Exception {
        checkpost cp = open();
        assertEquals(3, cp.cpSpinner.getCount());
        assertEquals("Passenger Vehicle", cp.vehicleTypeSpinner.getItemAtPosition(2));
        assertEquals(2, cp.ownershipSpinner.getCount());
        assertEquals("Heavy", cp.vehicleCategorySpinner.getItemAtPosition(2));
        assertEquals("Special Permit", cp.permitTypeSpinner.getItemAtPosition(1));
        assertEquals("1101", cp.officeCode);
        assertEquals("GD", cp.vehicleTypeCode);
        assertEquals("1", cp.ownershipCode);
        assertEquals("TP", cp.permitTypeCode);

        // Choosing position 2 resolves to code PS and switches to the passenger rows: layouts 3
        // and 5 show, and 1 and 2 hide.
        cp.vehicleTypeSpinner.setSelection(2);
        waitFor(() -> "PS".equals(cp.vehicleTypeCode) && cp.hideLayout3.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cp.hideLayout1.getVisibility());
        assertEquals(View.GONE, cp.hideLayout2.getVisibility());
        assertEquals(View.VISIBLE, cp.hideLayout5.getVisibility());

        // Choosing position 1 resolves to code MN and brings the goods rows back.
        cp.vehicleTypeSpinner.setSelection(1);
        waitFor(() -> "MN".equals(cp.vehicleTypeCode) && cp.hideLayout1.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cp.hideLayout4.getVisibility());
    }

    @Test
    public void lookupFillsOwnerAndDatesAndPreselectsSpinners() throws Exception {
        checkpost cp = open();
        // With the registration empty, the click sets an inline error and sends no lookup.
        cp.refreshButton.performClick();
        assertEquals("Registration No cannot be empty", String.valueOf(cp.regNoInput.getError()));

        lookUp(cp);
        assertEquals("KA25AB1234", text(cp, R.id.tcpreg_no));
        assertEquals("SURESH PATIL", cp.ownerNameInput.getText().toString());
        assertEquals("12 MAIN ROAD, BELAGAVI", cp.ownerAddressInput.getText().toString());
        assertEquals("3500", cp.grossWeightInput.getText().toString());
        // Dates are shown as dd/MM/yyyy and kept as yyyy-MM-dd, as fitnessUptoDate shows below.
        assertEquals("31/03/2036", cp.rdUptoView.getText().toString());
        assertEquals("15/08/2036", cp.fitnessUptoView.getText().toString());
        assertEquals("09/01/2036", cp.insuUptoView.getText().toString());
        assertEquals("2036-08-15", cp.fitnessUptoDate);
        // The entry's checkpost, owner code 2 and category 4 select these names in their spinners.
        assertEquals("Keri", cp.cpSpinner.getSelectedItem());
        assertEquals("Firm", cp.ownershipSpinner.getSelectedItem());
        assertEquals("Medium", cp.vehicleCategorySpinner.getSelectedItem());
        assertEquals(View.VISIBLE, cp.hideLayout1.getVisibility());
    }

    /** An entry without road tax and fitness dates, and a checkpost the list lacks: what is there still fills. */
    @Test
    public void lookupFillsWhatTheReplyHolds() throws Exception {
        checkpost cp = open();
        // The entry has null road tax, fitness and permit validity. Only insurance is filled, and
        // the missing dates do not stop the listener.
        new CheckpostEntryResponseListener(cp.new VehicleLookupTask()).onResponse(new JSONObject("{LatestCheckpostEntry:{"
                + "'$id':'2',cpvehdetail_id:'1',regn_no:'KA25AB1234',owner_name:'SURESH PATIL',owner_address:'BELAGAVI',"
                + "recpt_no:'GT00000090',recpt_dt:'2026-10-05T11:20:00',vt_code:'MN',owcode:'2',vc_code:'4',ld_wt:'3500',seat_cap:'0',"
                + "rdtax_validity:null,cp_cd:'03',ofc_id:'13',fitness_validity:null,insurance_validity:'2036-01-09T00:00:00',"
                + "permit_id:'SP',permit_validity:null}}"));
        assertEquals("09/01/2036", cp.insuUptoView.getText().toString());
        assertEquals("2036-01-09", cp.insuUptoDate);

        // The listener takes the codes to pre-select: PS, 2 and 5 pick Passenger Vehicle, Firm and
        // Heavy from lists that each hold a single match.
        new CheckpostLookupDataListener(cp.new SpinnerLoadTask(), "14", "PS", "2", "5", "SP").onResponse(new JSONObject("{Status:'S',"
                + "Checkposts:[{ofc_code:'1404',ofc_name_en:'Mollem'}],VehTypes:[{code:'PS',veh_type:'Passenger Vehicle'}],"
                + "OwnerCodes:[{code:'2',owship_type:'Firm'}],VehCategories:[{VC_CODE:'5',VH_CAT:'Heavy'}],"
                + "PermitTypes:[{code:'SP',permit_type:'Special Permit'}]}"));
        assertEquals("Passenger Vehicle", cp.vehicleTypeSpinner.getSelectedItem());
        assertEquals("Firm", cp.ownershipSpinner.getSelectedItem());
        assertEquals("Heavy", cp.vehicleCategorySpinner.getSelectedItem());
    }

    @Test
    public void calculateShowsTaxFromTheRateTable() throws Exception {
        checkpost cp = open();
        lookUp(cp);
        // "Yes" adds the special permit fee. The "no" tests below get 0 for it.
        cp.yesRadio.performClick();
        cp.findViewById(R.id.taxdetail).performClick();
        waitFor(() -> !text(cp, R.id.cpgrandtotal).isEmpty());
        // Medium mini goods vehicle of 3500 kg: 4 t x Rs. 150, special permit Rs. 1000, no lapsed document.
        assertEquals("600", text(cp, R.id.cp_totalroadtax));
        assertEquals("1000", text(cp, R.id.cp_totalpermitfee));
        assertEquals("0", text(cp, R.id.cp_fine));
        assertEquals("1600", text(cp, R.id.cpgrandtotal));
        // The permit end date is shown as dd/MM/yyyy.
        assertTrue(text(cp, R.id.cp_permitupto).matches("\\d\\d/\\d\\d/\\d{4}"));
        assertEquals(View.VISIBLE, cp.paymentProgressLayout.getVisibility());
    }

    @Test
    public void calculateFinesLapsedDocumentsAndShowsRefusals() throws Exception {
        checkpost cp = open();
        lookUp(cp);
        cp.findViewById(R.id.radiono).performClick();
        // The month is zero-based, so this sets insurance to 9 January 2020, long lapsed, which
        // adds the fine.
        cp.insuDateListener.onDateSet(null, 2020, 0, 9);
        cp.findViewById(R.id.taxdetail).performClick();
        waitFor(() -> !text(cp, R.id.cpgrandtotal).isEmpty());
        // Road tax 600 plus the 1000 fine gives the same 1600, and there is no permit fee with
        // "no".
        assertEquals("1000", text(cp, R.id.cp_fine));
        assertEquals("0", text(cp, R.id.cp_totalpermitfee));
        assertEquals("1600", text(cp, R.id.cpgrandtotal));

        // A passenger vehicle with no seats is refused: the message shows and the button comes back.
        cp.vehicleTypeSpinner.setSelection(2);
        waitFor(() -> "PS".equals(cp.vehicleTypeCode));
        cp.findViewById(R.id.taxdetail).performClick();
        // The button is disabled while the request runs. Waiting for it to come back shows that
        // the refusal has been handled.
        waitFor(() -> cp.findViewById(R.id.taxdetail).isEnabled());
        assertEquals("Seating capacity cannot be empty", ShadowToast.getTextOfLatestToast());
        // INVISIBLE rather than GONE keeps the layout space while the result is cleared.
        assertEquals(View.INVISIBLE, cp.paymentProgressLayout.getVisibility());
    }

    @Test
    public void payCreatesChallanSendsSmsAndOpensPaymentPage() throws Exception {
        checkpost cp = open();
        lookUp(cp);
        cp.findViewById(R.id.radiono).performClick();
        cp.findViewById(R.id.taxdetail).performClick();
        // With "no" and no lapsed date, only the road tax of 600 is due.
        waitFor(() -> "600".equals(text(cp, R.id.cpgrandtotal)));
        cp.findViewById(R.id.payme).performClick();
        // The gateway start and the SMS arrive independently, so both are awaited before checking
        // either.
        waitFor(() -> shadowOf(cp).peekNextStartedActivity() != null && !server.store.sentSms.isEmpty());

        // The newest stored payment is the challan this click created.
        JsonObject challan = server.store.payments.get(server.store.payments.size() - 1);
        String no = challan.get("ReceiptNo").getAsString();
        assertEquals("Checkpost", challan.get("TxnTypeTxt").getAsString());
        assertEquals("KA25AB1234", challan.get("RegnNo").getAsString());
        assertEquals("600.00", challan.get("TotalAmount").getAsString());
        Intent next = shadowOf(cp).getNextStartedActivity();
        assertEquals(PaymentWebView.class.getName(), next.getComponent().getClassName());
        assertEquals("13", next.getStringExtra("demand"));
        assertEquals(no, next.getStringExtra("challan_no_plain"));
        assertEquals("1", next.getStringExtra("user_id"));
        // The amount is formatted with two decimals in the challan, the encrypted text and the SMS
        // alike.
        assertEquals("echallanno=" + no + "| totalamt=600.00", decryptChallan(next.getStringExtra("encrypted")));
        JsonObject sms = server.store.sentSms.get(0);
        assertEquals("9876543210", sms.get("mobile").getAsString());
        assertTrue(sms.get("message").getAsString().contains("Echallan+No.+" + no + "+,+Vehicle+No.+KA25AB1234+,+Amount+Rs.+600.00"));
    }

    @Test
    public void paymentRedirectFollowsAmountStatusAndAge() throws Exception {
        checkpost cp = open();
        // A zero amount is refused with a message before the status is looked at.
        cp.validateAndPay("GT00000009", "0.00", "P", "0", "S");
        assertEquals("Cannot proceed. Amount must be greater than 0 !", ShadowToast.getTextOfLatestToast());
        cp.validateAndPay("GT00000009", "100.00", "F", "9", "S");
        cp.validateAndPay("GT00000009", "100.00", new String(""), "9", "S");
        // With "9" as the fourth argument, neither status "F" nor a blank status starts the
        // gateway.
        assertNull(shadowOf(cp).getNextStartedActivity());
        // A blank status read from a reply is not the "" literal.
        cp.validateAndPay("GT00000009", "100.00", new String(""), "3", "S");
        assertEquals(PaymentWebView.class.getName(), shadowOf(cp).getNextStartedActivity().getComponent().getClassName());
        cp.validateAndPay("GT00000009", "100.00", "P", "3", "S");
        assertEquals("Re-directed to payment website", ShadowToast.getTextOfLatestToast());
        assertEquals("GT00000009", shadowOf(cp).getNextStartedActivity().getStringExtra("challan_no_plain"));
    }

    /** The lists and the lookup fail; the owner is typed in and the tax and the payment are asked for all the same. */
    @Test
    public void failuresShowAMessage() throws Exception {
        // The drop-downs are refused with a message and the lookup throws, so no codes are ever
        // resolved.
        server.on("GetCheckpostTaxDrops", request -> StubServer.fail("Invalid user"));
        server.on("GetLatestCptax", request -> { throw new IllegalStateException("down"); });
        checkpost cp = Robolectric.buildActivity(checkpost.class, intent()).setup().get();
        waitFor(() -> "Invalid user".equals(ShadowToast.getTextOfLatestToast()));
        cp.regNoInput.setText("KA25AB1234");
        cp.refreshButton.performClick();
        waitFor(() -> "Server is not responding. Please try after some time".equals(ShadowToast.getTextOfLatestToast()));
        cp.ownerNameInput.setText("SURESH PATIL");
        cp.ownerAddressInput.setText("BELAGAVI");
        cp.findViewById(R.id.taxdetail).performClick();
        // Without the codes the tax request is not sent, and "Can't Proceed." is shown.
        waitFor(() -> "Can't Proceed.".equals(ShadowToast.getTextOfLatestToast()));
        cp.findViewById(R.id.payme).performClick();
        // Paying without a calculated amount ends in this exception, whose text is toasted.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("java.lang.NullPointerException"));

        // A success status with no owner list is still treated as a failed reply.
        new OwnerCodeResponseListener(cp.new OwnerLoadTask(), "Firm").onResponse(new JSONObject("{Status:'S'}"));
        assertEquals("Server is not responding. Please try after some time", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leftScreenLogsNobodyOutLater() throws Exception {
        ActivityController<checkpost> left = Robolectric.buildActivity(checkpost.class, intent()).setup();
        // Leaving through cpback and destroying the screen must cancel its idle timer.
        left.get().findViewById(R.id.cpback).performClick();
        left.pause().stop().destroy();
        left.get().getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putString("UserLoginId", "1").commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        // After 21 minutes of looper time the login id is still stored, so no late logout ran.
        assertTrue(left.get().getSharedPreferences("PREFS", Context.MODE_PRIVATE).contains("UserLoginId"));
    }
}
