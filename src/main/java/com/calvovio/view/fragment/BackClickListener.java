package com.calvovio.view.fragment;

import android.view.View;

/**
 * Back button in the title bar; steps back in MainActivity.
 */
class BackClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    BackClickListener(UserCenterFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getMainActivity().goBack();
    }
}
