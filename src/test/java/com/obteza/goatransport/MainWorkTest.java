/*
 * Exercises the home screen, MainWork, with a logged-in session written into PREFS before each
 * test. It checks the payment summary and greeting loaded from the test server. It also checks
 * that a newer server version leads to the store page, and that logout and the idle timeout both
 * clear PREFS. The remaining tests cover back handling with the navigation drawer and the extras
 * each drawer item passes to the screen it opens.
 */
package com.obteza.goatransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MainWorkTest extends AppTestBase {
    /**
     * Writes the keys a successful login stores; MainWork reads them for the user id, mobile and
     * greeting. It is also called inside a test to log in again after logout has removed them.
     */
    @Before
    public void loggedIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", 0).edit()
                .putString("mob", "9876543210").putString("UserLoginId", "1")
                .putString("UserFullName", "Ravi Naik").putString("Usermobileno", "9876543210").commit();
    }

    @Test
    public void homeGreetsAndSummarisesPayments() throws Exception {
        MainWork home = Robolectric.buildActivity(MainWork.class).setup().get();
        TextView summary = home.findViewById(R.id.text);
        waitFor(() -> summary.getText().length() > 0);
        // For user 1 the test server reports one payment of each status. The summary joins the
        // three counts with fixed runs of spaces, so the exact string is compared after trimming.
        assertEquals("SUCCESS: 1              FAILURE: 1               PENDING: 1", summary.getText().toString().trim());
        TextView greeting = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.display_login_user_name);
        assertEquals("Hello, Ravi Naik", greeting.getText().toString());
    }

    @Test
    public void newerVersionOffersTheStorePage() throws Exception {
        // Seeding a newer appVersion on the server makes home show a SweetAlertDialog at startup.
        // Confirming it starts a view intent for the app's store page.
        server.store.seed.addProperty("appVersion", "1.8");
        MainWork home = Robolectric.buildActivity(MainWork.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.obteza.goatransport", store.getDataString());
    }

    @Test
    public void logoutAndIdleTimeoutClearTheSession() {
        // The controller is kept so the logged-out screen can be taken through pause, stop and
        // destroy before the second session starts.
        ActivityController<MainWork> left = Robolectric.buildActivity(MainWork.class).setup();
        MainWork home = left.get();
        // Logout starts LoginActivity, finishes home and clears mob in one click.
        home.findViewById(R.id.logoutnow).performClick();
        assertEquals("com.obteza.goatransport.ui.login.LoginActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences prefs = home.getSharedPreferences("PREFS", 0);
        assertEquals("", prefs.getString("mob", ""));
        assertTrue(home.isFinishing());
        left.pause().stop().destroy();

        loggedIn();
        MainWork idle = Robolectric.buildActivity(MainWork.class).setup().get();
        // Nineteen idle minutes, then a user interaction restarts the timer. Nineteen more (38 in
        // all, but only 19 since the interaction) must not log out, which shows the interaction
        // reset the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
        idle.onUserInteraction();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
        assertFalse(idle.isFinishing());
        // the home screen left at logout does not end the new session
        assertEquals("9876543210", prefs.getString("mob", ""));
        // Two more minutes makes 21 since the last interaction, past the timeout, so the screen
        // finishes and mob is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(idle.isFinishing());
        assertEquals("", prefs.getString("mob", ""));
    }

    @Test
    public void backClosesTheDrawerFirst() {
        MainWork home = Robolectric.buildActivity(MainWork.class).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // A one-element array lets the anonymous listener record the latest drawer state. It stays
        // STATE_IDLE if back never touches the drawer.
        int[] state = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        // With the drawer open, back starts closing it (STATE_SETTLING) instead of finishing the
        // activity.
        home.onBackPressed();
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
        assertFalse(home.isFinishing());

        // Closing without animation means the next back finds no open drawer and finishes the
        // screen.
        drawer.closeDrawer(GravityCompat.START, false);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreensWithTheSessionExtras() {
        MainWork home = Robolectric.buildActivity(MainWork.class).setup().get();
        // Pairs each drawer menu id with the activity class it must start.
        Object[][] items = {
                {R.id.nav_update, update.class},
                {R.id.nav_resetpassword, resetpassword.class},
                {R.id.nav_knowp, knowp.class},
                {R.id.nav_about, about.class},
                {R.id.nav_contact, contact.class},
                {R.id.nav_helpuser, helpuser.class},
                {R.id.nav_cess, cess.class},
                {R.id.nav_checkpost, checkpost.class},
                {R.id.nav_countersignature, countersignature.class},
                {R.id.nav_passengertax, FinalPassengerTax.class},
                {R.id.nav_roadtax, Roadtax.class},
        };
        for (Object[] entry : items) {
            ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction((Integer) entry[0], 0);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), opened.getComponent().getClassName());
            assertEquals("1", opened.getStringExtra("user_id"));
            assertEquals("9876543210", opened.getStringExtra("mobile"));
            // The mac and ip values are read from the activity itself, so only their passing-on is
            // checked, not the values.
            assertEquals(home.mac, opened.getStringExtra("mmac"));
            assertEquals(home.ip, opened.getStringExtra("mip"));
            // Only the permit lookup item carries backbutton, set to 1. ProfileTest shows the
            // login screen passing 0 instead, which sends knowp's toolbar back to login.
            assertEquals(entry[0].equals(R.id.nav_knowp) ? "1" : null, opened.getStringExtra("backbutton"));
        }
    }
}
