/*
 * Item-selection listener whose callbacks do nothing, for spinners where a choice needs no
 * immediate response; selected values must be read elsewhere.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public NoOpItemSelectedListener() {
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
