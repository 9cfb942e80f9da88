/*
 * Sends the given fragment's host activity back a step; both user center fragments attach it to
 * their back view.
 */
package com.calvovio.view.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    BackClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getHostActivity().goBack();
    }
}
