/*
 * Tests the forgot-password screen against the stub server: verifying a mobile and email pair
 * sends an OTP SMS, and a correct OTP with matching new passwords replaces the stored password
 * hash. verify() runs the shared first step and returns the OTP read from the recorded SMS, and
 * each test then fills the reset fields. Typing, dialog lookup and the login check come from
 * RegisterTest's static helpers.
 */
package com.obteza.goatransport;

import static com.obteza.goatransport.RegisterTest.dialogTitled;
import static com.obteza.goatransport.RegisterTest.logsIn;
import static com.obteza.goatransport.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obteza.goatransport.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.Store;

public class ForgotPasswordTest extends AppTestBase {

    /** Opens the screen and verifies the seed user; returns once the OTP SMS has gone out, with the OTP. */
    private String verify(forgotpassword screen) throws InterruptedException {
        // The screen loads its encryption key after setup. Verifying before the key is present
        // would start from an unready screen.
        waitFor(() -> screen.encryptionKey != null);
        type(screen, R.id.femob, "9876543210");
        type(screen, R.id.femail, "ravi.naik@example.com");
        screen.verifyButton.performClick();
        // Success both shows the user block and sends an SMS, and the two happen separately, so
        // the test waits for both.
        waitFor(() -> screen.userExistsLayout.getVisibility() == View.VISIBLE && !server.store.sentSms.isEmpty());
        assertEquals(View.GONE, screen.verifyButton.getVisibility());
        assertEquals("9876543210", ((EditText) screen.findViewById(R.id.fln)).getText().toString());
        assertEquals("9876543210", server.store.sentSms.get(0).get("mobile").getAsString());
        // The OTP is the run of digits between "Your+OTP+is+" and the next plus sign in the
        // encoded message.
        Matcher otp = Pattern.compile("Your\\+OTP\\+is\\+(\\d+)\\+").matcher(server.store.sentSms.get(0).get("message").getAsString());
        assertTrue(otp.find());
        return otp.group(1);
    }

    @Test
    public void resetWithOtpThenLogInWithNewPassword() throws Exception {
        forgotpassword screen = Robolectric.buildActivity(forgotpassword.class).setup().get();
        type(screen, R.id.fotp, verify(screen));
        type(screen, R.id.renpassword, "Panaji@2025");
        type(screen, R.id.recpassword, "Panaji@2025");
        screen.resetButton.performClick();

        SweetAlertDialog done = dialogTitled("Password Updated Successfully");
        // The stub stores the SHA-512 hex of the password, so the new password is compared by its
        // hash.
        assertEquals(Store.sha512hex("Panaji@2025"), server.store.users.get("1").get("Password").getAsString());
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // After the reset the old password fails and the new one works, which shows the login path
        // reads the updated record.
        assertFalse(logsIn("9876543210", "Goa@2024"));
        assertEquals("Invalid Login Name or Password", ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn("9876543210", "Panaji@2025"));
    }

    @Test
    public void verifyChecksAndUnknownUser() throws Exception {
        forgotpassword screen = Robolectric.buildActivity(forgotpassword.class).setup().get();
        waitFor(() -> screen.encryptionKey != null);
        screen.verifyButton.performClick();
        // An empty mobile gives both a toast and a field error.
        assertEquals("This field cannot be left empty", ShadowToast.getTextOfLatestToast());
        assertEquals("Mobile Number required!", screen.mobileField.getError().toString());

        type(screen, R.id.femob, "9876543210");
        type(screen, R.id.femail, "someone.else@example.com");
        screen.verifyButton.performClick();
        dialogTitled("No user found with this Mobile Number and Email Id");
        assertEquals(View.GONE, screen.userExistsLayout.getVisibility());
        // An unknown pair sends no SMS and keeps the reset block hidden.
        assertTrue(server.store.sentSms.isEmpty());
    }

    @Test
    public void resetChecksKeepTheOldPassword() throws Exception {
        forgotpassword screen = Robolectric.buildActivity(forgotpassword.class).setup().get();
        String otp = verify(screen);
        // Adding a digit makes the typed OTP always differ from the one sent.
        type(screen, R.id.fotp, otp + "9");
        type(screen, R.id.renpassword, "Panaji@2025");
        type(screen, R.id.recpassword, "Panaji@2025");
        screen.resetButton.performClick();
        assertEquals("Incorrect OTP", screen.otpField.getError().toString());

        type(screen, R.id.fotp, otp);
        type(screen, R.id.renpassword, "short");
        type(screen, R.id.recpassword, "short");
        screen.resetButton.performClick();
        // A password that is too short is refused even when both fields match.
        assertEquals("Password is too Small", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.renpassword, "Panaji@2025");
        type(screen, R.id.recpassword, "Panaji@2026");
        screen.resetButton.performClick();
        assertEquals("New Password and Confirm Password doesn't match", ShadowToast.getTextOfLatestToast());
        // None of the three refused attempts changed the stored hash.
        assertEquals(Store.sha512hex("Goa@2024"), server.store.users.get("1").get("Password").getAsString());
    }
}
