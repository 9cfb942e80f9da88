package com.calvovio.view.fragment;

import android.view.View;

/**
 * Behaves exactly like the back button: hides the keyboard, then calls dismiss().
 */
class JumpLoginClickListener implements View.OnClickListener {

    final RegisterFragment fragment;

    JumpLoginClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        fragment.dismiss();
    }
}
