/*
 * Drives the registration screen end to end: a full sign-up that the server stores and that can
 * then log in, the form checks that stop a send, duplicate mobile and e-mail handling, and the
 * links and back buttons between the login, register and forgot-password screens. The static
 * helpers type text, wait for a titled SweetAlert dialog and run a login. The private helpers open
 * a register screen only once its encryption key has arrived, fill the form and pick a birth date.
 * Every test reads the server store inherited from AppTestBase and compares user counts with its
 * seed data.
 */
package com.obteza.goatransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;
import com.obteza.goatransport.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Store;

public class RegisterTest extends AppTestBase {

    /**
     * Sets the text only and moves no focus, so checks that run when a field loses focus need the
     * focus moves done in enterContact.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The SweetAlert dialog the screen shows next, once it has the given title. */
    static SweetAlertDialog dialogTitled(String title) throws InterruptedException {
        // Takes the latest dialog and requires it to be showing with exactly this title, so an
        // earlier or dismissed dialog cannot end the wait.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof SweetAlertDialog && d.isShowing() && title.equals(((SweetAlertDialog) d).getTitleText());
        });
        // The cast holds because the wait above returned only once the latest dialog was a
        // SweetAlertDialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Logs in on LoginActivity; true when it goes on to the MPIN screen. */
    static boolean logsIn(String mobile, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Typing and clicking wait until the login screen holds its session nonce.
        waitFor(() -> login.sessionNonce != null);
        // Toasts are cleared so that an older toast cannot end the wait below early and be read as
        // a failed login.
        ShadowToast.reset();
        type(login, R.id.lmobile, mobile);
        type(login, R.id.lpassword, password);
        login.findViewById(R.id.loginnow).performClick();
        // Success starts another activity and failure shows a toast, and whichever comes first
        // ends the wait. Peeking leaves the started intent in place for the check that follows.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(login).peekNextStartedActivity() != null;
    }

    private register openRegister() throws InterruptedException {
        register screen = Robolectric.buildActivity(register.class).setup().get();
        // The form is handed back only after the screen holds its encryption key.
        waitFor(() -> screen.encryptionKey != null);
        return screen;
    }

    /** Types mobile and e-mail, moving the focus through both fields so their checks run. */
    private void enterContact(register screen, String mobile, String email) {
        // Each focus request takes focus from the field before it. Focusing the e-mail field ends
        // the mobile edit, and focusing the name field ends the e-mail edit. Without that last
        // move the e-mail check would not run.
        screen.mobileInput.requestFocus();
        type(screen, R.id.emobile, mobile);
        screen.emailInput.requestFocus();
        type(screen, R.id.eemail, email);
        screen.findViewById(R.id.ename).requestFocus();
    }

    private void fillForm(register screen, String mobile, String email, String password, String confirm) {
        type(screen, R.id.ename, "Asha Kamat");
        type(screen, R.id.eaddress, "Porvorim");
        // The female option is what makes the stored Gender "F" in the first test.
        screen.findViewById(R.id.female).performClick();
        enterContact(screen, mobile, email);
        type(screen, R.id.enpassword, password);
        type(screen, R.id.ecpassword, confirm);
    }

    /** Picks 15/05/1990 in the date of birth's picker. */
    private void pickBirthDate(register screen) {
        screen.findViewById(R.id.dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is the fifth month; the stored DOB is then
        // expected as day/month/year.
        picker.updateDate(1990, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's handler write the chosen date into the
        // field before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createAccountThenLogInAndChecksCountIt() throws Exception {
        register screen = openRegister();
        fillForm(screen, "9123456789", "asha@example.com", "Asha@2025", "Asha@2025");
        pickBirthDate(screen);
        // The login-name field already mirrors the mobile number as soon as it is typed.
        assertEquals("9123456789", ((TextView) screen.findViewById(R.id.elogin)).getText().toString());
        // a mobile number corrected just before Register is the login name sent
        screen.mobileInput.requestFocus();
        type(screen, R.id.emobile, "9123456780");
        screen.findViewById(R.id.agree).performClick();
        screen.findViewById(R.id.registernow).performClick();

        SweetAlertDialog done = dialogTitled("Registration Successful");
        assertEquals("LOGIN NAME: 9123456780", done.getContentText());
        // The account is looked up by the corrected number, which shows that the last edit before
        // Register is the one sent.
        JsonObject user = server.store.findUser("MobileNo", "9123456780");
        assertEquals("9123456780", user.get("LoginName").getAsString());
        // The password is stored as the SHA-512 hex digest of the plain text, so it is compared
        // through Store.sha512hex.
        assertEquals(Store.sha512hex("Asha@2025"), user.get("Password").getAsString());
        assertEquals("F", user.get("Gender").getAsString());
        assertEquals("15/05/1990", user.get("DOB").getAsString());
        // Confirming the success dialog opens LoginActivity and finishes the register screen.
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The new account logs in with the corrected number as its login name.
        assertTrue(logsIn("9123456780", "Asha@2025"));

        // the duplicate checks of a second form now count the new account
        register again = openRegister();
        // The e-mail differs from the stored one only in letter case, yet it is still flagged
        // below, so the duplicate check ignores case.
        enterContact(again, "9123456780", "ASHA@example.com");
        // Both errors come from server lookups, so the test waits for them instead of reading them
        // at once.
        waitFor(() -> again.mobileInput.getError() != null && again.emailInput.getError() != null);
        assertEquals("Enter new Mobile number", again.mobileInput.getError().toString());
        assertEquals("Enter new Email Address", again.emailInput.getError().toString());
    }

    @Test
    public void formChecksStopRegistration() throws Exception {
        register screen = openRegister();
        // An empty form is refused before any request. The toast and each field's own error are
        // set together.
        screen.findViewById(R.id.registernow).performClick();
        assertEquals("These Fields cannot be left empty", ShadowToast.getTextOfLatestToast());
        assertEquals("Name cannot be empty", ((EditText) screen.findViewById(R.id.ename)).getError().toString());
        // the date of birth and gender that the profile shows are asked for before anything is sent
        assertEquals("Select Date of Birth", ((TextView) screen.findViewById(R.id.dob)).getError().toString());
        // The gender error is set on the "other" radio button, not on a group.
        assertEquals("Select Gender", ((TextView) screen.findViewById(R.id.other)).getError().toString());

        // The short password passes the empty-field checks. This shows the order: empty fields,
        // then terms, then password length, then the match.
        fillForm(screen, "9123456781", "new@example.com", "short", "short");
        pickBirthDate(screen);
        screen.findViewById(R.id.registernow).performClick();
        assertEquals("Please accept Terms and Conditions to continue", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.agree).performClick();
        screen.findViewById(R.id.registernow).performClick();
        assertEquals("Password is too Small", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.enpassword, "Longer@123");
        type(screen, R.id.ecpassword, "Longer@124");
        screen.findViewById(R.id.registernow).performClick();
        assertEquals("New Password and Confirm Password doesn't match", ShadowToast.getTextOfLatestToast());
        // A mismatch clears the confirm field. The button stays enabled and no user is added.
        assertEquals("", ((EditText) screen.findViewById(R.id.ecpassword)).getText().toString());
        assertTrue(screen.registerButton.isEnabled());
        assertEquals(server.store.seed.getAsJsonArray("users").size(), server.store.users.size());
    }

    @Test
    public void duplicatesAreFlaggedAndRefused() throws Exception {
        register screen = openRegister();
        // the seed user's mobile number: both the mobile and the login-name checks flag it
        enterContact(screen, "9876543210", "other@example.com");
        // The mobile check answers asynchronously. Its error and the toast appear once the reply
        // is in.
        waitFor(() -> screen.mobileInput.getError() != null);
        assertEquals("Mobile number Already exists! Please Login using OTP", ShadowToast.getTextOfLatestToast());

        // a new mobile with the seed user's e-mail: the server refuses, the button comes back
        fillForm(screen, "9123456782", "ravi.naik@example.com", "Longer@123", "Longer@123");
        pickBirthDate(screen);
        screen.findViewById(R.id.agree).performClick();
        screen.findViewById(R.id.registernow).performClick();
        // The button is disabled while the request is pending and is enabled again once the
        // failure dialog shows.
        assertFalse(screen.registerButton.isEnabled());
        SweetAlertDialog failed = dialogTitled("Registration Failed!");
        assertEquals("Email Address already registered", failed.getContentText());
        assertTrue(screen.registerButton.isEnabled());
        // The refused sign-up leaves the store with exactly its seeded users.
        assertEquals(server.store.seed.getAsJsonArray("users").size(), server.store.users.size());
    }

    @Test
    public void loginLinksOpenBothScreensAndBackCloses() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each link starts its screen from the login activity. The forgot-password intent is kept
        // so that screen can be built from it below.
        login.findViewById(R.id.lregister).performClick();
        assertEquals(register.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.lforgot).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(forgotpassword.class.getName(), forgot.getComponent().getClassName());

        register reg = Robolectric.buildActivity(register.class).setup().get();
        // Back on either screen finishes it.
        reg.onBackPressed();
        assertTrue(reg.isFinishing());
        forgotpassword fp = Robolectric.buildActivity(forgotpassword.class, forgot).setup().get();
        fp.onBackPressed();
        assertTrue(fp.isFinishing());
    }
}
