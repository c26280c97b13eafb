/*
 * Base for the Robolectric screen tests. A stub server starts before every test and stops after
 * it. The helpers let a test pump the main looper until an asynchronous reply has been applied,
 * and decrypt the challan text that the screens hand to the payment gateway.
 */
package com.obteza.goatransport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.Payments;
import stubs.StubServer;

/** Runs each test against a fresh stand-in API server on 127.0.0.1:8082. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (Volley answers on the main thread); fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall-clock time, not looper time, so a reply that never arrives fails the
        // test instead of hanging it.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            // Idling runs the callbacks queued on the main thread, such as delivered responses.
            // The sleep gives requests running off the main thread time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Undoes ChallanEncryptor with the stand-in's private key; the screens hand it on without line breaks. */
    protected static String decryptChallan(String base64) throws Exception {
        // A newline here means a screen passed on the Base64.DEFAULT output from ChallanEncryptor
        // without removing its line breaks.
        if (base64.contains("\n")) {
            throw new AssertionError("line breaks in the encrypted challan");
        }
        return Payments.decrypt(base64);
    }
}
