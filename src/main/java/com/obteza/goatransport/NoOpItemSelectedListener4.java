package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;

/**
 * No-op item selection listener; both callbacks are empty.
 */
public final class NoOpItemSelectedListener4 implements AdapterView.OnItemSelectedListener {

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // no-op
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // no-op
    }

}
