package com.calvovio.view.fragment;

import android.view.View;

/**
 * Hides the soft keyboard first, then calls the fragment's dismiss().
 */
class RegisterBackListener implements View.OnClickListener {

    final RegisterFragment fragment;

    RegisterBackListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.hideKeyboard();
        fragment.dismiss();

    }
}
