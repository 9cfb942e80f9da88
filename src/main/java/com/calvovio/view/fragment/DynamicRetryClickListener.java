/*
 * Handles the tip button: it opens the user search dialog on the feed's host activity, with a
 * callback that refreshes the feed on dismissal.
 */
package com.calvovio.view.fragment;

import android.view.View;

class DynamicRetryClickListener implements View.OnClickListener {
    final DynamicFeedFragment owner;

    DynamicRetryClickListener(DynamicFeedFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        UserSearchDialogFragment.show(owner.getHostActivity(), new DynamicRetryCallback(this));

    }
}
