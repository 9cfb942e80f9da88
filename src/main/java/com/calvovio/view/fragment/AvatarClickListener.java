/*
 * Click listener that holds the UserCenterFragment it was built for; bindListeners in that
 * fragment sets it on the avatar view.
 */
package com.calvovio.view.fragment;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    AvatarClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
