/*
 * Reacts to every goods/mining checkbox toggle by enabling proceed and hiding the payable section,
 * so shown amounts must be recomputed.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Button proceedRoadTax;
    public final LinearLayout payableLayout;

    public ToggleCheckListener(Button proceedRoadTax, LinearLayout payableLayout) {
        this.proceedRoadTax = proceedRoadTax;
        this.payableLayout = payableLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {

        // Checking and unchecking take the same path, and isChecked is not consulted.
        proceedRoadTax.setEnabled(true);
        payableLayout.setVisibility(View.INVISIBLE);
    }
}
