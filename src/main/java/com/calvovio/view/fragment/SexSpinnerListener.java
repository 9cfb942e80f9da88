/*
 * Writes the spinner's choice into VipFragment's package-visible sex field, which submit() later
 * sends as the "sex" request parameter.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class SexSpinnerListener implements AdapterView.OnItemSelectedListener {

    final VipFragment fragment;

    SexSpinnerListener(VipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The first spinner entry maps to sex value 1, the second to 0
        if (position == 0) {
            fragment.sex = 1;
        } else if (position == 1) {
            fragment.sex = 0;
        }

    }

    /**
     * Leaves sex at its last value, which starts at 1.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
