package com.obteza.goatransport;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemSelectedListener3 implements AdapterView.OnItemSelectedListener {
    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
