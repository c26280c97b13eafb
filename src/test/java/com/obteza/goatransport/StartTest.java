/*
 * Checks the splash screen's timed hand-off. Nothing starts before three seconds. After that the
 * splash finishes and opens either the login screen or, once PREFS holds a "mob" value, the home
 * screen. A splash destroyed before the delay opens nothing.
 */
package com.obteza.goatransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends AppTestBase {
    private Intent splashTarget() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 2900 ms plus the 100 ms below bracket the three-second delay: no start just before it, a
        // start and a finish just after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensLoginOrHomeAfterThreeSeconds() {
        assertEquals("com.obteza.goatransport.ui.login.LoginActivity", splashTarget().getComponent().getClassName());

        // Storing "mob" in PREFS is what switches the target from login to MainWork.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", 0).edit().putString("mob", "9876543210").commit();
        assertEquals(MainWork.class.getName(), splashTarget().getComponent().getClassName());

        // a splash screen left within the three seconds opens nothing afterwards
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        // Destroying the splash before the delay has passed must cancel the pending start; the
        // idle below then proves nothing fired.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
