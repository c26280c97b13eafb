/*
 * Tests the drawer screens other than payments: profile editing (update), password change
 * (resetpassword), vehicle lookup (knowp), and the about, contact and help pages, with their
 * toolbar back and idle logout. Helpers build the intents MainWork passes, open an activity
 * through Robolectric, consume the next started class and press the toolbar's navigation button.
 * Another helper waits for a new SweetAlertDialog. Server-side effects are checked on the test
 * server's record for user 1, and session effects on the PREFS keys.
 */
package com.obteza.goatransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.obteza.goatransport.ui.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubs.Store;

public class ProfileTest extends AppTestBase {
    /**
     * The same extras MainWork's drawer items pass, with fixed ip and mac values; user_id 1
     * selects the seeded user on the test server.
     */
    private static Intent extras(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("mip", "10.0.2.15").putExtra("mmac", "a1b2c3d4e5f6").putExtra("user_id", "1");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Consumes the next started intent, so two calls in a row read two different starts. It
     * returns null when nothing was started.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The Toolbar draws its navigation icon as an ImageButton child, so the first one found is the
     * back arrow. The test fails if the screen has none.
     */
    private static void toolbarBack(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        fail("no navigation button");
    }

    /** Types into a field and moves the focus on, as the password checks run when a field loses focus. */
    private static void type(EditText field, String text, View next) {
        // Focusing first makes the later focus change a real loss for this field rather than a
        // no-op.
        field.requestFocus();
        field.setText(text);
        next.requestFocus();
    }

    private static SweetAlertDialog newDialog(Dialog before) throws InterruptedException {
        // Compares by identity with the dialog seen before the action, so an already open dialog
        // is not taken for the new one. Passing null accepts the first dialog shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private JsonObject user() {
        // The test server's stored record for user 1, read to check what a screen saved.
        return server.store.users.get("1");
    }

    @Test
    public void editProfileLoadsSavesAndReloads() throws Exception {
        update screen = open(update.class, extras(update.class));
        // The fields fill in after the profile load, so a non-empty full name marks the load as
        // done.
        waitFor(() -> screen.fullNameField.getText().length() > 0);
        assertEquals("9876543210", screen.loginNameField.getText().toString());
        // The login name holds the mobile and is shown disabled.
        assertFalse(screen.loginNameField.isEnabled());
        assertEquals("14/03/1985", screen.dobView.getText().toString());
        assertEquals("Tiswadi", screen.talukaSpinner.getSelectedItem());
        assertTrue(screen.maleButton.isChecked());

        screen.fullNameField.setText("Ravi S Naik");
        screen.pinCodeField.setText("403401");
        screen.femaleButton.setChecked(true);
        // Position 6 of the taluka spinner is the entry read back as Ponda after the reload.
        screen.talukaSpinner.setSelection(6);
        screen.updateButton.performClick();
        // peek leaves the intent in place, so started() can still consume it on the next line.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainWork.class.getName(), started(screen));
        assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast());
        // The new name has reached the server record before the second screen reloads the form.
        assertEquals("Ravi S Naik", user().get("FullName").getAsString());

        // A fresh screen reloads from the server, so name, pin code, taluka and gender must all
        // make the round trip.
        update again = open(update.class, extras(update.class));
        waitFor(() -> again.fullNameField.getText().length() > 0);
        assertEquals("Ravi S Naik", again.fullNameField.getText().toString());
        assertEquals("403401", again.pinCodeField.getText().toString());
        assertEquals("Ponda", again.talukaSpinner.getSelectedItem());
        assertTrue(again.femaleButton.isChecked());
    }

    @Test
    public void editProfileRefusesEmptyAndInvalidFields() throws Exception {
        update screen = open(update.class, extras(update.class));
        waitFor(() -> screen.fullNameField.getText().length() > 0);
        screen.pinCodeField.setText("");
        screen.address2Field.setText("");
        // With pin code and address 2 empty, one click sets both field errors and a summary toast.
        screen.updateButton.performClick();
        assertEquals("Pin Code cannot be empty", screen.pinCodeField.getError().toString());
        assertEquals("Address cannot be empty", screen.address2Field.getError().toString());
        assertEquals("These Fields cannot be left empty", ShadowToast.getTextOfLatestToast());

        screen.pinCodeField.setText("403001");
        screen.address2Field.setText("Panaji");
        // The email passes the empty checks but is refused with a toast. No screen starts and the
        // server keeps the original address.
        screen.emailField.setText("ravi at example");
        screen.updateButton.performClick();
        waitFor(() -> "Invalid Email Address".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(screen));
        assertEquals("ravi.naik@example.com", user().get("EmailId").getAsString());
    }

    @Test
    public void changePasswordThenLoginWithIt() throws Exception {
        resetpassword screen = open(resetpassword.class, extras(resetpassword.class));
        // Both values arrive after setup; the checks below start only once both are present.
        waitFor(() -> screen.encryptionKey != null && screen.loginNameField.getText().length() > 0);
        assertEquals("9876543210", screen.loginNameField.getText().toString());
        // Reset stays hidden until a password check passes.
        assertEquals(View.GONE, screen.resetButton.getVisibility());

        // Moving focus off the current-password field checks it asynchronously; a correct password
        // makes Reset visible.
        type(screen.currentPasswordField, "Goa@2024", screen.newPasswordField);
        waitFor(() -> screen.resetButton.getVisibility() == View.VISIBLE);
        type(screen.newPasswordField, "Panaji#2025", screen.confirmPasswordField);
        // Set without a focus change, because the confirm value is only compared when Reset is
        // clicked.
        screen.confirmPasswordField.setText("Panaji#2025");
        Dialog before = ShadowDialog.getLatestDialog();
        screen.resetButton.performClick();
        SweetAlertDialog done = newDialog(before);
        assertEquals("Password Updated Successfully", done.getTitleText());
        // The server stores the SHA-512 hex of the new password, the value Store.sha512hex
        // computes.
        assertEquals(Store.sha512hex("Panaji#2025"), user().get("Password").getAsString());
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(MainWork.class.getName(), started(screen));

        // Logging in with the new password reaches CreatePasswordActivity, showing the server
        // record changed and not only the dialog. No password key is in PREFS, so create is chosen
        // rather than enter.
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        waitFor(() -> login.sessionNonce != null);
        login.mobileInput.setText("9876543210");
        login.passwordInput.setText("Panaji#2025");
        login.findViewById(R.id.loginnow).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(CreatePasswordActivity.class.getName(), started(login));
    }

    @Test
    public void changePasswordChecksCurrentAndNewPassword() throws Exception {
        resetpassword screen = open(resetpassword.class, extras(resetpassword.class));
        waitFor(() -> screen.encryptionKey != null && screen.loginNameField.getText().length() > 0);

        // A wrong current password sets Wrong Password, clears the field and leaves Reset hidden.
        type(screen.currentPasswordField, "Goa@2023", screen.newPasswordField);
        waitFor(() -> screen.currentPasswordField.getError() != null);
        assertEquals("Wrong Password", screen.currentPasswordField.getError().toString());
        assertEquals("", screen.currentPasswordField.getText().toString());
        assertEquals(View.GONE, screen.resetButton.getVisibility());

        // "short" has 5 characters, under the 8 the rule needs, and the error is set straight
        // away.
        type(screen.newPasswordField, "short", screen.confirmPasswordField);
        assertEquals("Enter Minimum 8 Characters Password", screen.newPasswordField.getError().toString());

        // Reusing the current password clears the new field and toasts, and Reset stays hidden.
        type(screen.newPasswordField, "Goa@2024", screen.confirmPasswordField);
        waitFor(() -> screen.newPasswordField.getText().length() == 0);
        assertEquals("New Pasword cannot be same as current password or previous password!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.resetButton.getVisibility());

        // The new-password check shows Reset even after a wrong current password; the server refuses the change.
        type(screen.newPasswordField, "Panaji#2025", screen.confirmPasswordField);
        waitFor(() -> screen.resetButton.getVisibility() == View.VISIBLE);
        // The confirm value differs in its last digit, so clicking Reset only toasts the mismatch.
        screen.confirmPasswordField.setText("Panaji#2026");
        screen.resetButton.performClick();
        assertEquals("New Password and Confirmed Password doesn't matched!", ShadowToast.getTextOfLatestToast());
        screen.confirmPasswordField.setText("Panaji#2025");
        Dialog before = ShadowDialog.getLatestDialog();
        screen.resetButton.performClick();
        SweetAlertDialog refused = newDialog(before);
        // The stored hash is still the old password's, so the refusal left the user record
        // unchanged.
        assertEquals("Update Failed!", refused.getTitleText());
        assertEquals(Store.sha512hex("Goa@2024"), user().get("Password").getAsString());
    }

    @Test
    public void knowYourPermitShowsRegistrationPermitAndExpiredLicence() throws Exception {
        // backbutton 1 is what MainWork passes, so the toolbar back at the end returns home.
        knowp screen = open(knowp.class, new Intent(RuntimeEnvironment.getApplication(), knowp.class).putExtra("backbutton", "1"));
        // Typed lowercase with a space; the screen shows the number upper-cased with the space
        // removed.
        screen.regNoInput.setText("ga07 t4455");
        Dialog before = ShadowDialog.getLatestDialog();
        screen.fetchButton.performClick();
        // The licence warning dialog opens while the registration and permit sections fill in.
        SweetAlertDialog warning = newDialog(before);
        waitFor(() -> screen.permitLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.registeredLayout.getVisibility());
        assertEquals("GA07T4455", screen.regNoView.getText().toString());
        assertEquals("Kadamba Tours", screen.ownerView.getText().toString());
        assertEquals("Maxi Cab", screen.vehicleClassView.getText().toString());
        assertEquals("PB/GA07/2023/118", screen.permitNumberView.getText().toString());
        assertEquals("01/04/2023 - 31/03/2099", screen.permitValidityView.getText().toString());
        assertEquals("Active", screen.permitStatusView.getText().toString());
        assertEquals("Expired", screen.licenseStatusView.getText().toString());
        // Only the expired licence status is drawn in red; the active permit status uses another
        // colour.
        int red = screen.getResources().getColor(R.color.red);
        assertEquals(red, screen.licenseStatusView.getCurrentTextColor());
        assertTrue(red != screen.permitStatusView.getCurrentTextColor());
        assertEquals("TL/GA07/2020/554 of GA07T4455 expired on 15/06/2025", warning.getContentText());

        toolbarBack(screen);
        assertEquals(MainWork.class.getName(), started(screen));
    }

    @Test
    public void knowYourPermitErrorsAndExpiredPermit() throws Exception {
        // Opening knowp from the login screen passes backbutton 0, which sends the toolbar back to
        // login at the end.
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.lknowp).performClick();
        Intent fromLogin = shadowOf(login).getNextStartedActivity();
        assertEquals("0", fromLogin.getStringExtra("backbutton"));
        knowp screen = open(knowp.class, fromLogin);
        screen.fetchButton.performClick();
        // An empty number only sets a field error and makes no lookup.
        assertEquals("Required!", screen.regNoInput.getError().toString());

        screen.regNoInput.setText("GA00X0000");
        screen.fetchButton.performClick();
        // newDialog(null) accepts the first dialog shown in this test.
        assertEquals("Details not found for vehicle number GA00X0000", newDialog(null).getContentText());

        screen.regNoInput.setText("GA05P2468");
        screen.fetchButton.performClick();
        // Three dialogs have been shown in this test after this lookup, and the private-vehicle
        // message is the second, at index 1. The registered section stays hidden.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 3);
        assertEquals("GA05P2468 is a Private Vehicle", ((SweetAlertDialog) ShadowDialog.getShownDialogs().get(1)).getContentText());
        assertEquals(View.GONE, screen.registeredLayout.getVisibility());

        screen.regNoInput.setText("GA02T7788");
        screen.fetchButton.performClick();
        // A fourth dialog carries the expired-permit warning. The validity text turns red and the
        // licence section stays hidden.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 4);
        assertEquals("GP/GA02/2019/042 of GA02T7788 expired on 31/12/2023", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertEquals(screen.getResources().getColor(R.color.red), screen.permitValidityView.getCurrentTextColor());
        assertEquals(View.GONE, screen.licenseLayout.getVisibility());
        // Calls the registration listener directly with a success status but no details, which
        // must still end in the not-found dialog.
        new RegistrationDetailsListener(screen.new LookupTask(), "GA02T7788").onResponse(new JSONObject("{\"Status\":\"S\",\"ResponseMessage\":\"Success\"}"));
        assertEquals("Details not found for vehicle number GA02T7788", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

        toolbarBack(screen);
        assertEquals(LoginActivity.class.getName(), started(screen));
    }

    @Test
    public void aboutSectionsOpenAndClose() {
        about screen = open(about.class, extras(about.class));
        // Index i of each array belongs to the same section: body, header, up icon and down icon.
        LinearLayout[] bodies = {screen.findViewById(R.id.l2), screen.findViewById(R.id.l3), screen.findViewById(R.id.l4)};
        int[] headers = {R.id.ll1, R.id.ll2, R.id.ll3};
        int[] up = {R.id.im12, R.id.im22, R.id.im32};
        int[] down = {R.id.im1, R.id.im2, R.id.im3};
        for (int open = 0; open < 3; open++) {
            // A header is clicked only when its body is closed, because clicking an open one
            // closes it, as the last click below shows.
            if (bodies[open].getVisibility() != View.VISIBLE) {
                screen.findViewById(headers[open]).performClick();
            }
            for (int i = 0; i < 3; i++) {
                int expected = i == open ? View.VISIBLE : View.GONE;
                assertEquals(expected, bodies[i].getVisibility());
                assertEquals(expected, screen.findViewById(up[i]).getVisibility());
                // An open section shows its up icon and hides its down icon; closed sections show
                // the reverse.
                assertEquals(i == open ? View.GONE : View.VISIBLE, screen.findViewById(down[i]).getVisibility());
            }
        }
        // The third section is the one open after the loop, so clicking its header again closes it
        // and leaves all three closed.
        screen.findViewById(R.id.ll3).performClick();
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, bodies[i].getVisibility());
            assertEquals(View.VISIBLE, screen.findViewById(down[i]).getVisibility());
        }
    }

    @Test
    public void contactAndOtherToolbarsGoHome() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", 0);
        prefs.edit().putString("mob", "9876543210").commit();
        for (Class<? extends Activity> type : Arrays.asList(contact.class, about.class, update.class, resetpassword.class)) {
            ActivityController<? extends Activity> left = Robolectric.buildActivity(type, extras(type)).setup();
            Activity screen = left.get();
            toolbarBack(screen);
            // Each screen's toolbar back must start MainWork and finish. The class name is the
            // assert message, so a failure names the screen.
            assertEquals(type.getName(), MainWork.class.getName(), started(screen));
            assertTrue(screen.isFinishing());
            left.pause().stop().destroy();
        }
        ActivityController<helpuser> help = Robolectric.buildActivity(helpuser.class, extras(helpuser.class)).setup();
        // Help is only closed with system back here, then destroyed like the others.
        help.get().onBackPressed();
        help.pause().stop().destroy();
        // the idle logout of screens already left does not end the session later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        assertEquals("9876543210", prefs.getString("mob", ""));
    }

    @Test
    public void helpShowsOneSectionAtATime() {
        helpuser screen = open(helpuser.class, extras(helpuser.class));
        int[] headers = {R.id.h1, R.id.h2, R.id.h3, R.id.h4, R.id.h5, R.id.h6, R.id.h7, R.id.h8, R.id.h9, R.id.h10, R.id.h123};
        int[] bodies = {R.id.h11, R.id.h22, R.id.h33, R.id.h44, R.id.h55, R.id.h66, R.id.h77, R.id.h88, R.id.h99, R.id.h1010, R.id.h1234};
        // Headers are opened from last to first, so each click must both open its own body and
        // close the one opened before.
        for (int open = 10; open >= 0; open--) {
            screen.findViewById(headers[open]).performClick();
            for (int i = 0; i < 11; i++) {
                assertEquals(i == open ? View.VISIBLE : View.GONE, screen.findViewById(bodies[i]).getVisibility());
            }
        }
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void screensLogOutAfterTwentyIdleMinutes() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", 0);
        for (Class<? extends Activity> type : Arrays.asList(update.class, resetpassword.class, about.class, contact.class, helpuser.class)) {
            // PREFS are rewritten on each pass because the previous screen's logout removed them.
            prefs.edit().putString("mob", "9876543210").putString("UserLoginId", "1").putString("UserFullName", "Ravi Naik").commit();
            Activity screen = open(type, extras(type));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
            // A touch at 19 minutes restarts the idle timer. Nineteen more minutes (38 in all)
            // leave the session, and the 20th minute after the touch logs out.
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
            assertNull(type.getName(), started(screen));
            assertEquals("9876543210", prefs.getString("mob", ""));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertEquals(type.getName(), LoginActivity.class.getName(), started(screen));
            // Logout starts LoginActivity and removes mob, UserLoginId and UserFullName entirely
            // rather than leaving them empty.
            assertFalse(prefs.contains("mob") || prefs.contains("UserLoginId") || prefs.contains("UserFullName"));
        }
    }
}
