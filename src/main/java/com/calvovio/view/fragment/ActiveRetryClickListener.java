/*
 * Opens the user search dialog on the owning fragment's activity when clicked, passing a
 * ForwardingCallback built around this listener.
 */
package com.calvovio.view.fragment;

import android.view.View;

class ActiveRetryClickListener implements View.OnClickListener {
    final TipFragment owner;

    ActiveRetryClickListener(TipFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        UserSearchDialogFragment.show(owner.getMainActivity(), new ForwardingCallback(this));

    }
}
