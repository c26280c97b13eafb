/*
 * Shows a help screen of eleven collapsible sections, where tapping a header shows that header's
 * body and hides the other ten. The screen returns to the login screen after twenty minutes
 * without user input. onCreate looks up the header and body layouts, opens section one, gives each
 * header its own listener holding all eleven bodies, and starts the inactivity timer. The listener
 * classes share nothing but those view references. One Handler and one Runnable drive the timer:
 * onUserInteraction cancels and reposts the Runnable, and onDestroy cancels it. When it fires, it
 * clears stored login keys, opens LoginActivity and closes this screen.
 */
package com.obteza.goatransport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.obteza.goatransport.ui.login.LoginActivity;
import androidx.appcompat.app.AppCompatActivity;

public class helpuser extends AppCompatActivity {

    /**
     * The pending timeout Runnable, null until onCreate creates it. The same instance is posted
     * and removed each time because removeCallbacks matches the Runnable object itself, so a fresh
     * instance per post would leave older ones pending.
     */
    public LogoutTimeoutTask logoutTask = null;
    /**
     * The framework calls this for each key, touch or trackball event sent to this activity, so
     * any input pushes the logout back. The delay 1200000 ms is 20 × 60 × 1000, twenty minutes
     * from the latest interaction. For example, input at minute 0 and again at minute 15 moves the
     * logout from minute 20 to minute 35.
     */
    @Override
    public void onUserInteraction() {
        // This relies on onCreate having set logoutHandler and logoutTask before any input
        // arrives.
        super.onUserInteraction();
        // For any user interaction
        // Remove existing timer if any
        logoutHandler.removeCallbacks(logoutTask);
        // Setup timer again
        logoutHandler.postDelayed(logoutTask, 1200000);
    }
    /**
     * Created in onCreate on the main thread, so the posted task runs on that thread, where it may
     * start activities and finish this one. Null until then.
     */
    public Handler logoutHandler = null;
    /**
     * Back just finishes this activity. Finishing leads to onDestroy, which cancels the pending
     * logout so it cannot fire after this screen is closed.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * Wires the eleven header/body pairs and posts the first timeout. Views can only be looked up
     * after setContentView, since findViewById searches the inflated layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the toolbar, the eleven header ids and the eleven body ids used
        // below. A missing id gives null, and the later calls on that view would throw.
        setContentView(R.layout.activity_helpuser);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The layout's toolbar becomes the action bar. setSupportActionBar throws if the
        // activity's theme already supplies an action bar from the window decor.
        setSupportActionBar(toolbar);
        // Titles are the tappable headers. title11 uses id h123 because h11, the next id in the
        // pattern, is already section 1's body.
        LinearLayout title1 = (LinearLayout) findViewById(R.id.h1);
        LinearLayout title2 = (LinearLayout) findViewById(R.id.h2);
        LinearLayout title3 = (LinearLayout) findViewById(R.id.h3);
        LinearLayout title4 = (LinearLayout) findViewById(R.id.h4);
        LinearLayout title5 = (LinearLayout) findViewById(R.id.h5);
        LinearLayout title6 = (LinearLayout) findViewById(R.id.h6);
        LinearLayout title7 = (LinearLayout) findViewById(R.id.h7);
        LinearLayout title8 = (LinearLayout) findViewById(R.id.h8);
        LinearLayout title9 = (LinearLayout) findViewById(R.id.h9);
        LinearLayout title10 = (LinearLayout) findViewById(R.id.h10);
        LinearLayout title11 = (LinearLayout) findViewById(R.id.h123);
        // Bodies use doubled ids (h11 to h1010), except the eleventh, which is h1234. body N
        // must pair with title N, because every listener relies on that position.
        LinearLayout body1 = (LinearLayout) findViewById(R.id.h11);
        LinearLayout body2 = (LinearLayout) findViewById(R.id.h22);
        LinearLayout body3 = (LinearLayout) findViewById(R.id.h33);
        LinearLayout body4 = (LinearLayout) findViewById(R.id.h44);
        LinearLayout body5 = (LinearLayout) findViewById(R.id.h55);
        LinearLayout body6 = (LinearLayout) findViewById(R.id.h66);
        LinearLayout body7 = (LinearLayout) findViewById(R.id.h77);
        LinearLayout body8 = (LinearLayout) findViewById(R.id.h88);
        LinearLayout body9 = (LinearLayout) findViewById(R.id.h99);
        LinearLayout body10 = (LinearLayout) findViewById(R.id.h1010);
        LinearLayout body11 = (LinearLayout) findViewById(R.id.h1234);
        // Every body's visibility is set here in code, so the start state does not depend on the
        // XML. Only section one starts open.
        body1.setVisibility(View.VISIBLE);
        body2.setVisibility(View.GONE);
        body3.setVisibility(View.GONE);
        body4.setVisibility(View.GONE);
        body5.setVisibility(View.GONE);
        body6.setVisibility(View.GONE);
        body7.setVisibility(View.GONE);
        body8.setVisibility(View.GONE);
        body9.setVisibility(View.GONE);
        body10.setVisibility(View.GONE);
        body11.setVisibility(View.GONE);

        // Every listener receives the bodies in the same order, body1 to body11. The listener's
        // number picks which of those positions it makes visible, so passing the bodies in another
        // order would open the wrong section.
        title1.setOnClickListener(new ShowSection1Listener(body1,body2,body3,body4,body5,body6, body7,body8,body9,body10,body11));
        title2.setOnClickListener(new ShowSection2Listener(body1,body2,body3,body4,body5,body6, body7,body8,body9,body10,body11));

        // Header N must be bound to ShowSectionNListener. Binding title3 to ShowSection4Listener,
        // for example, would make tapping the third header open the fourth body.
        title3.setOnClickListener(new ShowSection3Listener(body1,body2,body3,body4,body5,body6, body7,body8,body9,body10,body11));
        title4.setOnClickListener(new ShowSection4Listener(body1,body2,body3,body4,body5,body6, body7,body8,body9,body10,body11));
        title5.setOnClickListener(new ShowSection5Listener(body1,body2,body3,body4,body5,body6, body7,body8,body9,body10,body11));
        title6.setOnClickListener(new ShowSection6Listener(body1,body2,body3,body4,body5,body6, body7,body8,body9,body10,body11));
        title7.setOnClickListener(new ShowSection7Listener(body1,body2,body3,body4,body5,body6, body7,body8,body9,body10,body11));
        title8.setOnClickListener(new ShowSection8Listener(body1,body2,body3,body4,body5,body6, body7,body8,body9,body10,body11));
        title9.setOnClickListener(new ShowSection9Listener(body1,body2,body3,body4,body5,body6, body7,body8,body9,body10,body11));
        title10.setOnClickListener(new ShowSection10Listener(body1,body2,body3,body4,body5,body6, body7,body8,body9,body10,body11));
        // The last header is paired with body11 through the eleventh position of
        // ShowSection11Listener.
        title11.setOnClickListener(new ShowSection11Listener(body1,body2,body3,body4,body5,body6, body7,body8,body9,body10,body11));
        // Init 'logoutTask' for future reference
        logoutTask = new LogoutTimeoutTask();
        // Init 'logoutHandler' for future reference
        logoutHandler = new Handler();

        // Setup a new Timer
        logoutHandler.postDelayed(logoutTask, 1200000);


    }

    /**
     * Cancels the pending timeout so the Runnable, which refers to this activity, cannot run after
     * the activity is destroyed. Otherwise it could start the login screen and clear login keys
     * from a screen no longer shown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        logoutHandler.removeCallbacks(logoutTask);
    }

    /**
     * Opens section one. It holds all eleven bodies so that one click can set every visibility at
     * once. The view objects are the same ones held by the other ten listeners, so whichever
     * header was tapped last decides what is shown.
     */
    class ShowSection1Listener implements View.OnClickListener {
        /**
         * The number in each field name matches the body number: sectionLayout1 is body1 (h11),
         * through sectionLayout11, which is body11 (h1234).
         */
        private final LinearLayout sectionLayout1;
        private final LinearLayout sectionLayout2;
        private final LinearLayout sectionLayout3;
        private final LinearLayout sectionLayout4;
        private final LinearLayout sectionLayout5;
        private final LinearLayout sectionLayout6;
        private final LinearLayout sectionLayout7;
        private final LinearLayout sectionLayout8;
        private final LinearLayout sectionLayout9;
        private final LinearLayout sectionLayout10;
        private final LinearLayout sectionLayout11;

        /**
         * Stores references only. Positions 1 to 11 must be body1 to body11, in that order.
         */
        public ShowSection1Listener(LinearLayout sectionLayout1, LinearLayout sectionLayout2, LinearLayout sectionLayout3, LinearLayout sectionLayout4,LinearLayout sectionLayout5, LinearLayout sectionLayout6,LinearLayout sectionLayout7,LinearLayout sectionLayout8,LinearLayout sectionLayout9,LinearLayout sectionLayout10,LinearLayout sectionLayout11) {
            this.sectionLayout1 = sectionLayout1;
            this.sectionLayout2 = sectionLayout2;
            this.sectionLayout3 = sectionLayout3;
            this.sectionLayout4 = sectionLayout4;
            this.sectionLayout5 = sectionLayout5;
            this.sectionLayout6 = sectionLayout6;
            this.sectionLayout7 = sectionLayout7;
            this.sectionLayout8 = sectionLayout8;
            this.sectionLayout9 = sectionLayout9;
            this.sectionLayout10 = sectionLayout10;
            this.sectionLayout11 = sectionLayout11;
        }

        /**
         * Tapping this header while its body is already open keeps it open, because there is no
         * toggle that closes all sections. GONE, unlike INVISIBLE, also frees the space the hidden
         * bodies took in their parent.
         */
        @Override
        public void onClick(View v) {
            // Change layout visibility status to visible and show the section
            sectionLayout1.setVisibility(View.VISIBLE);
            // Setting GONE on a body that is already GONE changes nothing, so these calls need no
            // check of the current state.
            sectionLayout2.setVisibility(View.GONE);
            sectionLayout3.setVisibility(View.GONE);
            sectionLayout4.setVisibility(View.GONE);
            sectionLayout5.setVisibility(View.GONE);
            sectionLayout6.setVisibility(View.GONE);
            sectionLayout7.setVisibility(View.GONE);
            sectionLayout8.setVisibility(View.GONE);
            sectionLayout9.setVisibility(View.GONE);
            sectionLayout10.setVisibility(View.GONE);
            sectionLayout11.setVisibility(View.GONE);
        }
    }
    /**
     * Same fields as ShowSection1Listener. Only the position set to VISIBLE differs, here the
     * second.
     */
    class ShowSection2Listener implements View.OnClickListener {
        private final LinearLayout sectionLayout1;
        private final LinearLayout sectionLayout2;
        private final LinearLayout sectionLayout3;
        private final LinearLayout sectionLayout4;
        private final LinearLayout sectionLayout5;
        private final LinearLayout sectionLayout6;
        private final LinearLayout sectionLayout7;
        private final LinearLayout sectionLayout8;
        private final LinearLayout sectionLayout9;
        private final LinearLayout sectionLayout10;
        private final LinearLayout sectionLayout11;

        public ShowSection2Listener(LinearLayout sectionLayout1, LinearLayout sectionLayout2, LinearLayout sectionLayout3, LinearLayout sectionLayout4,LinearLayout sectionLayout5, LinearLayout sectionLayout6,LinearLayout sectionLayout7,LinearLayout sectionLayout8,LinearLayout sectionLayout9,LinearLayout sectionLayout10,LinearLayout sectionLayout11) {
            this.sectionLayout1 = sectionLayout1;
            this.sectionLayout2 = sectionLayout2;
            this.sectionLayout3 = sectionLayout3;
            this.sectionLayout4 = sectionLayout4;
            this.sectionLayout5 = sectionLayout5;
            this.sectionLayout6 = sectionLayout6;
            this.sectionLayout7 = sectionLayout7;
            this.sectionLayout8 = sectionLayout8;
            this.sectionLayout9 = sectionLayout9;
            this.sectionLayout10 = sectionLayout10;
            this.sectionLayout11 = sectionLayout11;
        }

        /**
         * Example: with section 1 open, tapping header 2 sets sectionLayout1 from VISIBLE to GONE
         * and sectionLayout2 to VISIBLE. The other nine are already GONE and are set again without
         * change.
         */
        @Override
        public void onClick(View v) {
            // Change layout visibility status to visible and show the section
            sectionLayout1.setVisibility(View.GONE);
            sectionLayout2.setVisibility(View.VISIBLE);
            sectionLayout3.setVisibility(View.GONE);
            sectionLayout4.setVisibility(View.GONE);
            sectionLayout5.setVisibility(View.GONE);
            sectionLayout6.setVisibility(View.GONE);
            sectionLayout7.setVisibility(View.GONE);
            sectionLayout8.setVisibility(View.GONE);
            sectionLayout9.setVisibility(View.GONE);
            sectionLayout10.setVisibility(View.GONE);
            sectionLayout11.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the third body. Each click writes all eleven states instead of hiding only the body
     * that was open, so no field needs to record which section is open.
     */
    class ShowSection3Listener implements View.OnClickListener {
        private final LinearLayout sectionLayout1;
        private final LinearLayout sectionLayout2;
        private final LinearLayout sectionLayout3;
        private final LinearLayout sectionLayout4;
        private final LinearLayout sectionLayout5;
        private final LinearLayout sectionLayout6;
        private final LinearLayout sectionLayout7;
        private final LinearLayout sectionLayout8;
        private final LinearLayout sectionLayout9;
        private final LinearLayout sectionLayout10;
        private final LinearLayout sectionLayout11;

        public ShowSection3Listener(LinearLayout sectionLayout1, LinearLayout sectionLayout2, LinearLayout sectionLayout3, LinearLayout sectionLayout4,LinearLayout sectionLayout5, LinearLayout sectionLayout6,LinearLayout sectionLayout7,LinearLayout sectionLayout8,LinearLayout sectionLayout9,LinearLayout sectionLayout10,LinearLayout sectionLayout11) {
            this.sectionLayout1 = sectionLayout1;
            this.sectionLayout2 = sectionLayout2;
            this.sectionLayout3 = sectionLayout3;
            this.sectionLayout4 = sectionLayout4;
            this.sectionLayout5 = sectionLayout5;
            this.sectionLayout6 = sectionLayout6;
            this.sectionLayout7 = sectionLayout7;
            this.sectionLayout8 = sectionLayout8;
            this.sectionLayout9 = sectionLayout9;
            this.sectionLayout10 = sectionLayout10;
            this.sectionLayout11 = sectionLayout11;
        }

        /**
         * Example: with section 9 open, tapping header 3 sets sectionLayout9 to GONE and
         * sectionLayout3 to VISIBLE. The result is the same whichever section was open before.
         */
        @Override
        public void onClick(View v) {
            // Change layout visibility status to visible and show the section
            sectionLayout1.setVisibility(View.GONE);
            sectionLayout2.setVisibility(View.GONE);
            sectionLayout3.setVisibility(View.VISIBLE);
            sectionLayout4.setVisibility(View.GONE);
            sectionLayout5.setVisibility(View.GONE);
            sectionLayout6.setVisibility(View.GONE);
            sectionLayout7.setVisibility(View.GONE);
            sectionLayout8.setVisibility(View.GONE);
            sectionLayout9.setVisibility(View.GONE);
            sectionLayout10.setVisibility(View.GONE);
            sectionLayout11.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the fourth body. As a non-static inner class, each instance also holds a reference to
     * the enclosing helpuser activity for as long as the header keeps the listener.
     */
    class ShowSection4Listener implements View.OnClickListener {
        private final LinearLayout sectionLayout1;
        private final LinearLayout sectionLayout2;
        private final LinearLayout sectionLayout3;
        private final LinearLayout sectionLayout4;
        private final LinearLayout sectionLayout5;
        private final LinearLayout sectionLayout6;
        private final LinearLayout sectionLayout7;
        private final LinearLayout sectionLayout8;
        private final LinearLayout sectionLayout9;
        private final LinearLayout sectionLayout10;
        private final LinearLayout sectionLayout11;

        public ShowSection4Listener(LinearLayout sectionLayout1, LinearLayout sectionLayout2, LinearLayout sectionLayout3, LinearLayout sectionLayout4,LinearLayout sectionLayout5, LinearLayout sectionLayout6,LinearLayout sectionLayout7,LinearLayout sectionLayout8,LinearLayout sectionLayout9,LinearLayout sectionLayout10,LinearLayout sectionLayout11) {
            this.sectionLayout1 = sectionLayout1;
            this.sectionLayout2 = sectionLayout2;
            this.sectionLayout3 = sectionLayout3;
            this.sectionLayout4 = sectionLayout4;
            this.sectionLayout5 = sectionLayout5;
            this.sectionLayout6 = sectionLayout6;
            this.sectionLayout7 = sectionLayout7;
            this.sectionLayout8 = sectionLayout8;
            this.sectionLayout9 = sectionLayout9;
            this.sectionLayout10 = sectionLayout10;
            this.sectionLayout11 = sectionLayout11;
        }

        /**
         * The View argument, the header that was tapped, is not read. Which body opens is fixed by
         * the class, not by the click.
         */
        @Override
        public void onClick(View v) {
            // Change layout visibility status to visible and show the section
            sectionLayout1.setVisibility(View.GONE);
            sectionLayout2.setVisibility(View.GONE);
            sectionLayout3.setVisibility(View.GONE);
            sectionLayout4.setVisibility(View.VISIBLE);
            sectionLayout5.setVisibility(View.GONE);
            sectionLayout6.setVisibility(View.GONE);
            sectionLayout7.setVisibility(View.GONE);
            sectionLayout8.setVisibility(View.GONE);
            sectionLayout9.setVisibility(View.GONE);
            sectionLayout10.setVisibility(View.GONE);
            sectionLayout11.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the fifth body. Its constructor takes the same eleven parameters in the same order as
     * the other listeners, so onCreate can pass the same argument list to each.
     */
    class ShowSection5Listener implements View.OnClickListener {
        private final LinearLayout sectionLayout1;
        private final LinearLayout sectionLayout2;
        private final LinearLayout sectionLayout3;
        private final LinearLayout sectionLayout4;
        private final LinearLayout sectionLayout5;
        private final LinearLayout sectionLayout6;
        private final LinearLayout sectionLayout7;
        private final LinearLayout sectionLayout8;
        private final LinearLayout sectionLayout9;
        private final LinearLayout sectionLayout10;
        private final LinearLayout sectionLayout11;

        public ShowSection5Listener(LinearLayout sectionLayout1, LinearLayout sectionLayout2, LinearLayout sectionLayout3, LinearLayout sectionLayout4,LinearLayout sectionLayout5, LinearLayout sectionLayout6, LinearLayout sectionLayout7,LinearLayout sectionLayout8,LinearLayout sectionLayout9,LinearLayout sectionLayout10,LinearLayout sectionLayout11) {
            this.sectionLayout1 = sectionLayout1;
            this.sectionLayout2 = sectionLayout2;
            this.sectionLayout3 = sectionLayout3;
            this.sectionLayout4 = sectionLayout4;
            this.sectionLayout5 = sectionLayout5;
            this.sectionLayout6 = sectionLayout6;
            this.sectionLayout7 = sectionLayout7;
            this.sectionLayout8 = sectionLayout8;
            this.sectionLayout9 = sectionLayout9;
            this.sectionLayout10 = sectionLayout10;
            this.sectionLayout11 = sectionLayout11;
        }

        /**
         * After this click exactly one of the eleven bodies, the fifth, is VISIBLE, as long as
         * nothing else changes their visibility.
         */
        @Override
        public void onClick(View v) {
            // Change layout visibility status to visible and show the section
            sectionLayout1.setVisibility(View.GONE);
            sectionLayout2.setVisibility(View.GONE);
            sectionLayout3.setVisibility(View.GONE);
            sectionLayout4.setVisibility(View.GONE);
            sectionLayout5.setVisibility(View.VISIBLE);
            sectionLayout6.setVisibility(View.GONE);
            sectionLayout7.setVisibility(View.GONE);
            sectionLayout8.setVisibility(View.GONE);
            sectionLayout9.setVisibility(View.GONE);
            sectionLayout10.setVisibility(View.GONE);
            sectionLayout11.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the sixth body. Adding a twelfth section means adding a field and parameter to every
     * listener, a hiding call in each onClick, a new class that shows it, and the matching lookup,
     * hide and binding in onCreate.
     */
    class ShowSection6Listener implements View.OnClickListener {
        private final LinearLayout sectionLayout1;
        private final LinearLayout sectionLayout2;
        private final LinearLayout sectionLayout3;
        private final LinearLayout sectionLayout4;
        private final LinearLayout sectionLayout5;
        private final LinearLayout sectionLayout6;
        private final LinearLayout sectionLayout7;
        private final LinearLayout sectionLayout8;
        private final LinearLayout sectionLayout9;
        private final LinearLayout sectionLayout10;
        private final LinearLayout sectionLayout11;

        public ShowSection6Listener(LinearLayout sectionLayout1, LinearLayout sectionLayout2, LinearLayout sectionLayout3, LinearLayout sectionLayout4,LinearLayout sectionLayout5, LinearLayout sectionLayout6,LinearLayout sectionLayout7,LinearLayout sectionLayout8,LinearLayout sectionLayout9,LinearLayout sectionLayout10,LinearLayout sectionLayout11) {
            this.sectionLayout1 = sectionLayout1;
            this.sectionLayout2 = sectionLayout2;
            this.sectionLayout3 = sectionLayout3;
            this.sectionLayout4 = sectionLayout4;
            this.sectionLayout5 = sectionLayout5;
            this.sectionLayout6 = sectionLayout6;
            this.sectionLayout7 = sectionLayout7;
            this.sectionLayout8 = sectionLayout8;
            this.sectionLayout9 = sectionLayout9;
            this.sectionLayout10 = sectionLayout10;
            this.sectionLayout11 = sectionLayout11;
        }

        /**
         * The calls run in order on the main thread, and the screen is redrawn after onClick
         * returns, so no half-updated state is drawn between them.
         */
        @Override
        public void onClick(View v) {
            // Change layout visibility status to visible and show the section
            sectionLayout1.setVisibility(View.GONE);
            sectionLayout2.setVisibility(View.GONE);
            sectionLayout3.setVisibility(View.GONE);
            sectionLayout4.setVisibility(View.GONE);
            sectionLayout5.setVisibility(View.GONE);
            sectionLayout6.setVisibility(View.VISIBLE);
            sectionLayout7.setVisibility(View.GONE);
            sectionLayout8.setVisibility(View.GONE);
            sectionLayout9.setVisibility(View.GONE);
            sectionLayout10.setVisibility(View.GONE);
            sectionLayout11.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the seventh body. The views it holds are the same objects the other ten listeners
     * change.
     */
    class ShowSection7Listener implements View.OnClickListener {
        private final LinearLayout sectionLayout1;
        private final LinearLayout sectionLayout2;
        private final LinearLayout sectionLayout3;
        private final LinearLayout sectionLayout4;
        private final LinearLayout sectionLayout5;
        private final LinearLayout sectionLayout6;
        private final LinearLayout sectionLayout7;
        private final LinearLayout sectionLayout8;
        private final LinearLayout sectionLayout9;
        private final LinearLayout sectionLayout10;
        private final LinearLayout sectionLayout11;

        public ShowSection7Listener(LinearLayout sectionLayout1, LinearLayout sectionLayout2, LinearLayout sectionLayout3, LinearLayout sectionLayout4,LinearLayout sectionLayout5, LinearLayout sectionLayout6,LinearLayout sectionLayout7,LinearLayout sectionLayout8,LinearLayout sectionLayout9,LinearLayout sectionLayout10,LinearLayout sectionLayout11) {
            this.sectionLayout1 = sectionLayout1;
            this.sectionLayout2 = sectionLayout2;
            this.sectionLayout3 = sectionLayout3;
            this.sectionLayout4 = sectionLayout4;
            this.sectionLayout5 = sectionLayout5;
            this.sectionLayout6 = sectionLayout6;
            this.sectionLayout7 = sectionLayout7;
            this.sectionLayout8 = sectionLayout8;
            this.sectionLayout9 = sectionLayout9;
            this.sectionLayout10 = sectionLayout10;
            this.sectionLayout11 = sectionLayout11;
        }

        /**
         * Tapping header 7 twice gives the same result as tapping it once: body 7 stays VISIBLE,
         * since nothing here reads the current state.
         */
        @Override
        public void onClick(View v) {
            // Change layout visibility status to visible and show the section
            sectionLayout1.setVisibility(View.GONE);
            sectionLayout2.setVisibility(View.GONE);
            sectionLayout3.setVisibility(View.GONE);
            sectionLayout4.setVisibility(View.GONE);
            sectionLayout5.setVisibility(View.GONE);
            sectionLayout6.setVisibility(View.GONE);
            sectionLayout7.setVisibility(View.VISIBLE);
            sectionLayout8.setVisibility(View.GONE);
            sectionLayout9.setVisibility(View.GONE);
            sectionLayout10.setVisibility(View.GONE);
            sectionLayout11.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the eighth body. Its fields are final, so the bodies it controls stay fixed for the
     * listener's life.
     */
    class ShowSection8Listener implements View.OnClickListener {
        private final LinearLayout sectionLayout1;
        private final LinearLayout sectionLayout2;
        private final LinearLayout sectionLayout3;
        private final LinearLayout sectionLayout4;
        private final LinearLayout sectionLayout5;
        private final LinearLayout sectionLayout6;
        private final LinearLayout sectionLayout7;
        private final LinearLayout sectionLayout8;
        private final LinearLayout sectionLayout9;
        private final LinearLayout sectionLayout10;
        private final LinearLayout sectionLayout11;

        public ShowSection8Listener(LinearLayout sectionLayout1, LinearLayout sectionLayout2, LinearLayout sectionLayout3, LinearLayout sectionLayout4,LinearLayout sectionLayout5, LinearLayout sectionLayout6,LinearLayout sectionLayout7,LinearLayout sectionLayout8,LinearLayout sectionLayout9,LinearLayout sectionLayout10,LinearLayout sectionLayout11) {
            this.sectionLayout1 = sectionLayout1;
            this.sectionLayout2 = sectionLayout2;
            this.sectionLayout3 = sectionLayout3;
            this.sectionLayout4 = sectionLayout4;
            this.sectionLayout5 = sectionLayout5;
            this.sectionLayout6 = sectionLayout6;
            this.sectionLayout7 = sectionLayout7;
            this.sectionLayout8 = sectionLayout8;
            this.sectionLayout9 = sectionLayout9;
            this.sectionLayout10 = sectionLayout10;
            this.sectionLayout11 = sectionLayout11;
        }

        /**
         * Example: from the start state set in onCreate, with body 1 open, tapping header 8 hides
         * body 1 and shows body 8. The other nine stay GONE.
         */
        @Override
        public void onClick(View v) {
            // Change layout visibility status to visible and show the section
            sectionLayout1.setVisibility(View.GONE);
            sectionLayout2.setVisibility(View.GONE);
            sectionLayout3.setVisibility(View.GONE);
            sectionLayout4.setVisibility(View.GONE);
            sectionLayout5.setVisibility(View.GONE);
            sectionLayout6.setVisibility(View.GONE);
            sectionLayout7.setVisibility(View.GONE);
            sectionLayout8.setVisibility(View.VISIBLE);
            sectionLayout9.setVisibility(View.GONE);
            sectionLayout10.setVisibility(View.GONE);
            sectionLayout11.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the ninth body. With the other ten classes it keeps one section open at all times
     * after startup: which one can change, but none of the listeners closes every section.
     */
    class ShowSection9Listener implements View.OnClickListener {
        private final LinearLayout sectionLayout1;
        private final LinearLayout sectionLayout2;
        private final LinearLayout sectionLayout3;
        private final LinearLayout sectionLayout4;
        private final LinearLayout sectionLayout5;
        private final LinearLayout sectionLayout6;
        private final LinearLayout sectionLayout7;
        private final LinearLayout sectionLayout8;
        private final LinearLayout sectionLayout9;
        private final LinearLayout sectionLayout10;
        private final LinearLayout sectionLayout11;

        public ShowSection9Listener(LinearLayout sectionLayout1, LinearLayout sectionLayout2, LinearLayout sectionLayout3, LinearLayout sectionLayout4,LinearLayout sectionLayout5, LinearLayout sectionLayout6,LinearLayout sectionLayout7,LinearLayout sectionLayout8,LinearLayout sectionLayout9,LinearLayout sectionLayout10,LinearLayout sectionLayout11) {
            this.sectionLayout1 = sectionLayout1;
            this.sectionLayout2 = sectionLayout2;
            this.sectionLayout3 = sectionLayout3;
            this.sectionLayout4 = sectionLayout4;
            this.sectionLayout5 = sectionLayout5;
            this.sectionLayout6 = sectionLayout6;
            this.sectionLayout7 = sectionLayout7;
            this.sectionLayout8 = sectionLayout8;
            this.sectionLayout9 = sectionLayout9;
            this.sectionLayout10 = sectionLayout10;
            this.sectionLayout11 = sectionLayout11;
        }

        /**
         * Only the ninth position is made VISIBLE. Views inside that body keep whatever visibility
         * they already have.
         */
        @Override
        public void onClick(View v) {
            // Change layout visibility status to visible and show the section
            sectionLayout1.setVisibility(View.GONE);
            sectionLayout2.setVisibility(View.GONE);
            sectionLayout3.setVisibility(View.GONE);
            sectionLayout4.setVisibility(View.GONE);
            sectionLayout5.setVisibility(View.GONE);
            sectionLayout6.setVisibility(View.GONE);
            sectionLayout7.setVisibility(View.GONE);
            sectionLayout8.setVisibility(View.GONE);
            sectionLayout9.setVisibility(View.VISIBLE);
            sectionLayout10.setVisibility(View.GONE);
            sectionLayout11.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the tenth body, the layout's h1010, which is bound to the header h10.
     */
    class ShowSection10Listener implements View.OnClickListener {
        private final LinearLayout sectionLayout1;
        private final LinearLayout sectionLayout2;
        private final LinearLayout sectionLayout3;
        private final LinearLayout sectionLayout4;
        private final LinearLayout sectionLayout5;
        private final LinearLayout sectionLayout6;
        private final LinearLayout sectionLayout7;
        private final LinearLayout sectionLayout8;
        private final LinearLayout sectionLayout9;
        private final LinearLayout sectionLayout10;
        private final LinearLayout sectionLayout11;

        public ShowSection10Listener(LinearLayout sectionLayout1, LinearLayout sectionLayout2, LinearLayout sectionLayout3, LinearLayout sectionLayout4,LinearLayout sectionLayout5, LinearLayout sectionLayout6,LinearLayout sectionLayout7,LinearLayout sectionLayout8,LinearLayout sectionLayout9,LinearLayout sectionLayout10,LinearLayout sectionLayout11) {
            this.sectionLayout1 = sectionLayout1;
            this.sectionLayout2 = sectionLayout2;
            this.sectionLayout3 = sectionLayout3;
            this.sectionLayout4 = sectionLayout4;
            this.sectionLayout5 = sectionLayout5;
            this.sectionLayout6 = sectionLayout6;
            this.sectionLayout7 = sectionLayout7;
            this.sectionLayout8 = sectionLayout8;
            this.sectionLayout9 = sectionLayout9;
            this.sectionLayout10 = sectionLayout10;
            this.sectionLayout11 = sectionLayout11;
        }

        /**
         * Position ten is the only one made VISIBLE. The eleventh position refers to h1234 rather
         * than a doubled id, but it is hidden the same way as the rest.
         */
        @Override
        public void onClick(View v) {
            // Change layout visibility status to visible and show the section
            sectionLayout1.setVisibility(View.GONE);
            sectionLayout2.setVisibility(View.GONE);
            sectionLayout3.setVisibility(View.GONE);
            sectionLayout4.setVisibility(View.GONE);
            sectionLayout5.setVisibility(View.GONE);
            sectionLayout6.setVisibility(View.GONE);
            sectionLayout7.setVisibility(View.GONE);
            sectionLayout8.setVisibility(View.GONE);
            sectionLayout9.setVisibility(View.GONE);
            sectionLayout10.setVisibility(View.VISIBLE);
            sectionLayout11.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the last body. In onCreate it is bound to title11, the header found as h123.
     */
    class ShowSection11Listener implements View.OnClickListener {
        private final LinearLayout sectionLayout1;
        private final LinearLayout sectionLayout2;
        private final LinearLayout sectionLayout3;
        private final LinearLayout sectionLayout4;
        private final LinearLayout sectionLayout5;
        private final LinearLayout sectionLayout6;
        private final LinearLayout sectionLayout7;
        private final LinearLayout sectionLayout8;
        private final LinearLayout sectionLayout9;
        private final LinearLayout sectionLayout10;
        private final LinearLayout sectionLayout11;

        public ShowSection11Listener(LinearLayout sectionLayout1, LinearLayout sectionLayout2, LinearLayout sectionLayout3, LinearLayout sectionLayout4,LinearLayout sectionLayout5, LinearLayout sectionLayout6,LinearLayout sectionLayout7,LinearLayout sectionLayout8,LinearLayout sectionLayout9,LinearLayout sectionLayout10,LinearLayout sectionLayout11) {
            this.sectionLayout1 = sectionLayout1;
            this.sectionLayout2 = sectionLayout2;
            this.sectionLayout3 = sectionLayout3;
            this.sectionLayout4 = sectionLayout4;
            this.sectionLayout5 = sectionLayout5;
            this.sectionLayout6 = sectionLayout6;
            this.sectionLayout7 = sectionLayout7;
            this.sectionLayout8 = sectionLayout8;
            this.sectionLayout9 = sectionLayout9;
            this.sectionLayout10 = sectionLayout10;
            this.sectionLayout11 = sectionLayout11;
        }

        /**
         * Example: with body 2 open, tapping the last header sets positions 1 to 10 to GONE, body
         * 2 included, and position 11 to VISIBLE.
         */
        @Override
        public void onClick(View v) {
            // Change layout visibility status to visible and show the section
            sectionLayout1.setVisibility(View.GONE);
            sectionLayout2.setVisibility(View.GONE);
            sectionLayout3.setVisibility(View.GONE);
            sectionLayout4.setVisibility(View.GONE);
            sectionLayout5.setVisibility(View.GONE);
            sectionLayout6.setVisibility(View.GONE);
            sectionLayout7.setVisibility(View.GONE);
            sectionLayout8.setVisibility(View.GONE);
            sectionLayout9.setVisibility(View.GONE);
            sectionLayout10.setVisibility(View.GONE);
            sectionLayout11.setVisibility(View.VISIBLE);
        }
    }
    // Logs the user out after the inactivity timeout
    class LogoutTimeoutTask implements Runnable {
        /**
         * Runs once on the main thread after twenty minutes without input. It does not repost
         * itself, so each post fires at most once. As an inner class it can call the activity's
         * getSharedPreferences, startActivity and finish directly.
         */
        @Override
        public void run() {
            // The file name "PREFS" must match the name used wherever these keys are written, or
            // the removals below touch a different file.
            SharedPreferences sharedPrefs = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
            // The editor batches the three removals. Nothing changes in the stored file until
            // commit.
            SharedPreferences.Editor editor = sharedPrefs.edit();
            //Redirect to Login Activity
            Intent loginIntent = new Intent(helpuser.this, LoginActivity.class);
            // startActivity only queues the launch. The login screen is created after run returns,
            // and by then the commit below has finished.
            helpuser.this.startActivity(loginIntent);
            // Clear the stored login details
            editor.remove("UserLoginId");
            // Only these three keys are removed. Any other entries in the same file stay.
            editor.remove("UserFullName");
            editor.remove("mob");
            // commit writes to storage before it returns, unlike apply, so the removals are saved
            // before this screen closes.
            editor.commit();
            // Finishing removes this help screen from the back stack, so Back on the login screen
            // does not lead back to it. It also leads to onDestroy, whose removeCallbacks then
            // finds nothing pending.
            finish();
        }
    }
}
