/*
 * Toggles the third section of the accordion: a click closes all bodies if this one is open, and
 * otherwise opens it and closes the others. Every icon is set in both branches, so the arrows are
 * fully resynchronised on each click whatever their prior state. downIcon3 and upIcon3 are this
 * section's arrows by fixed position.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class ThirdSectionToggleListener implements View.OnClickListener {
    public final LinearLayout sectionLayout;
    public final LinearLayout otherLayout1;
    public final LinearLayout otherLayout2;
    public final ImageView downIcon1;
    public final ImageView downIcon2;
    public final ImageView downIcon3;
    public final ImageView upIcon1;
    public final ImageView upIcon2;
    public final ImageView upIcon3;

    public ThirdSectionToggleListener(LinearLayout sectionLayout, LinearLayout otherLayout1, LinearLayout otherLayout2,
                               ImageView downIcon1, ImageView downIcon2, ImageView downIcon3,
                               ImageView upIcon1, ImageView upIcon2, ImageView upIcon3) {
        this.sectionLayout = sectionLayout;
        this.otherLayout1 = otherLayout1;
        this.otherLayout2 = otherLayout2;
        this.downIcon1 = downIcon1;
        this.downIcon2 = downIcon2;
        this.downIcon3 = downIcon3;
        this.upIcon1 = upIcon1;
        this.upIcon2 = upIcon2;
        this.upIcon3 = upIcon3;
    }

    @Override
    public final void onClick(View v) {
        // When open, the accordion collapses to the all-closed state: three down arrows shown and
        // no up arrows.
        if (this.sectionLayout.getVisibility() == View.VISIBLE) {
            this.otherLayout1.setVisibility(View.GONE);
            this.otherLayout2.setVisibility(View.GONE);
            this.sectionLayout.setVisibility(View.GONE);
            this.downIcon1.setVisibility(View.VISIBLE);
            this.downIcon2.setVisibility(View.VISIBLE);
            this.downIcon3.setVisibility(View.VISIBLE);
            this.upIcon1.setVisibility(View.GONE);
            this.upIcon2.setVisibility(View.GONE);
            this.upIcon3.setVisibility(View.GONE);
        } else {
            this.otherLayout1.setVisibility(View.GONE);
            this.otherLayout2.setVisibility(View.GONE);
            // Opening shows upIcon3 as the only up arrow and hides downIcon3, leaving the other
            // two sections marked closed.
            this.sectionLayout.setVisibility(View.VISIBLE);
            this.downIcon1.setVisibility(View.VISIBLE);
            this.downIcon2.setVisibility(View.VISIBLE);
            this.downIcon3.setVisibility(View.GONE);
            this.upIcon1.setVisibility(View.GONE);
            this.upIcon2.setVisibility(View.GONE);
            this.upIcon3.setVisibility(View.VISIBLE);
        }
    }
}
