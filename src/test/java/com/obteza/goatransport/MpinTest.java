/*
 * Covers the four-digit MPIN screens. CreatePasswordActivity collects one digit per box and passes
 * the code to RenterPasswordActivity for confirmation; a matching confirmation saves it under the
 * PREFS password key and opens home. EnterPasswordActivity checks typed digits against that key.
 * Create and enter react to the fourth digit being typed, while confirmation waits for its button.
 */
package com.obteza.goatransport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MpinTest extends AppTestBase {
    /**
     * Digit i of the string goes into the i-th id, so the string must have at least as many
     * characters as there are ids, or substring throws.
     */
    private static void type(android.app.Activity screen, String digits, int... ids) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(digits.substring(i, i + 1));
        }
    }

    @Test
    public void createAndConfirmTheMpinThenHome() {
        CreatePasswordActivity create = Robolectric.buildActivity(CreatePasswordActivity.class).setup().get();
        // a box cleared again before the last one is typed passes no short code on
        type(create, "482", R.id.editText2, R.id.editText3, R.id.editText4);
        create.digit2.setText("");
        type(create, "1", R.id.editText5);
        assertEquals(null, shadowOf(create).getNextStartedActivity());
        // Filling all four boxes starts the confirm screen right after the last digit, with the
        // code in the name extra.
        type(create, "4821", R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5);
        Intent confirm = shadowOf(create).getNextStartedActivity();
        assertEquals("4821", confirm.getStringExtra("name"));

        RenterPasswordActivity renter = Robolectric.buildActivity(RenterPasswordActivity.class, confirm).setup().get();
        // The first click has empty boxes. The next tries 4820 against 4821, which toasts the
        // typed code and starts nothing.
        renter.finalPassButton.performClick();
        type(renter, "4820", R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5);
        renter.finalPassButton.performClick();
        assertEquals("4820", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(renter).getNextStartedActivity());

        type(renter, "4821", R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5);
        renter.finalPassButton.performClick();
        assertEquals(MainWork.class.getName(), shadowOf(renter).getNextStartedActivity().getComponent().getClassName());
        // Only the matching confirmation stores the code under password, the key whose presence
        // makes LoginActivity ask for the MPIN.
        assertEquals("4821", renter.getSharedPreferences("PREFS", 0).getString("password", ""));
    }

    @Test
    public void enteredMpinOpensHomeOnlyWhenItMatches() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", 0).edit().putString("password", "4821").commit();
        EnterPasswordActivity enter = Robolectric.buildActivity(EnterPasswordActivity.class).setup().get();
        // A wrong MPIN toasts and clears the boxes; an empty first box shows this. The next four
        // digits then start fresh.
        type(enter, "1111", R.id.editText6, R.id.editText7, R.id.editText8, R.id.editText9);
        assertEquals("Incorrect MPIN", ShadowToast.getTextOfLatestToast());
        assertEquals("", enter.digit1.getText().toString());

        type(enter, "4821", R.id.editText6, R.id.editText7, R.id.editText8, R.id.editText9);
        assertEquals(MainWork.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
    }
}
