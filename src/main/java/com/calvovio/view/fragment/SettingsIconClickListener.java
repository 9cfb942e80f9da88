/*
 * Click handler that opens SettingsFragment over the main activity of the MyUserCenterFragment it
 * was given.
 */
package com.calvovio.view.fragment;

import android.view.View;

class SettingsIconClickListener implements View.OnClickListener {
    final MyUserCenterFragment fragment;

    SettingsIconClickListener(MyUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens settings on the host activity.
        SettingsFragment.show(fragment.getMainActivity());
    }

}
