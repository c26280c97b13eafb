/*
 * Drives the login screen under Robolectric against the AppTestBase test server. Each test opens
 * LoginActivity and waits until it holds a session nonce, then fills the mobile and password
 * fields and taps the login button. The logIn helper waits for the progress bar to hide before it
 * reads the next started intent, so a null result means login stayed on the same screen. Results
 * are checked through the started screen, toasts, field errors and the PREFS shared preferences.
 */
package com.obteza.goatransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.obteza.goatransport.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    /**
     * Waits for sessionNonce because it arrives asynchronously after setup, so every test types
     * only once the screen's session has been fetched.
     */
    private LoginActivity openLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.sessionNonce != null);
        return login;
    }

    private Intent logIn(LoginActivity login, String mobile, String password) throws Exception {
        login.mobileInput.setText(mobile);
        login.passwordInput.setText(password);
        login.findViewById(R.id.loginnow).performClick();
        // The progress bar hides whether the server accepts or refuses, so this wait covers both
        // outcomes. The started intent is read only after it, and is null when the screen stays.
        waitFor(() -> login.progressBar.getVisibility() != android.view.View.VISIBLE);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void loginSavesTheUserAndAsksForANewMpin() throws Exception {
        // Unlike openLogin, this keeps the controller, so the activity can be paused, stopped,
        // restarted and resumed around the register visit.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        waitFor(() -> login.sessionNonce != null);
        // Register starts its own session for this device; back on login, a fresh one is fetched.
        login.findViewById(R.id.lregister).performClick();
        // Puts login into the background as real navigation would, so the later restart and resume
        // run the lifecycle that fetches a fresh nonce.
        controller.pause().stop();
        register visit = Robolectric.buildActivity(register.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> visit.encryptionKey != null);
        visit.finish();
        // Kept before resuming so the wait below can tell the refreshed nonce apart from the one
        // fetched at setup.
        String oldNonce = login.sessionNonce;
        controller.restart().resume();
        waitFor(() -> !oldNonce.equals(login.sessionNonce));
        Intent next = logIn(login, "9876543210", "Goa@2024");

        assertEquals(CreatePasswordActivity.class.getName(), next.getComponent().getClassName());
        // A successful login writes four PREFS keys: mob, UserLoginId, UserFullName and
        // Usermobileno. MainWorkTest seeds the same keys to stand in for a logged-in session.
        SharedPreferences prefs = login.getSharedPreferences("PREFS", 0);
        assertEquals("9876543210", prefs.getString("mob", ""));
        assertEquals("1", prefs.getString("UserLoginId", ""));
        assertEquals("Ravi Naik", prefs.getString("UserFullName", ""));
        assertEquals("9876543210", prefs.getString("Usermobileno", ""));
    }

    @Test
    public void loginWithAnMpinSetAsksForIt() throws Exception {
        LoginActivity login = openLogin();
        // A stored password key means an MPIN already exists, so the next screen changes from
        // creating an MPIN to entering it.
        login.getSharedPreferences("PREFS", 0).edit().putString("password", "1234").commit();
        assertEquals(EnterPasswordActivity.class.getName(), logIn(login, "9876543210", "Goa@2024").getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity login = openLogin();
        // A refused login starts nothing, toasts the server's message and leaves mob empty, so no
        // part of a session is saved.
        assertNull(logIn(login, "9876543210", "wrong-password"));
        assertEquals("Invalid Login Name or Password", ShadowToast.getTextOfLatestToast());
        assertEquals("", login.getSharedPreferences("PREFS", 0).getString("mob", ""));
    }

    @Test
    public void emptyFieldsShowErrors() throws Exception {
        LoginActivity login = openLogin();
        // The mobile error is checked after the first click and the password error after the
        // mobile is filled. No screen starts in either case.
        login.findViewById(R.id.loginnow).performClick();
        assertEquals("Mobile Number required!", String.valueOf(((EditText) login.findViewById(R.id.lmobile)).getError()));
        login.mobileInput.setText("9876543210");
        login.findViewById(R.id.loginnow).performClick();
        assertEquals("Password required!", String.valueOf(login.passwordInput.getError()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
