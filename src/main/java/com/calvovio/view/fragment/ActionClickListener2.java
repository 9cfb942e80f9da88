package com.calvovio.view.fragment;

import android.view.View;

class ActionClickListener2 implements View.OnClickListener {
    final UserCenterFragment2 fragment;

    ActionClickListener2(UserCenterFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens settings on the host activity.
        SettingsFragment.show(fragment.getMainActivity());
    }

}
