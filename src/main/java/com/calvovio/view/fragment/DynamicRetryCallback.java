/*
 * Refreshes the feed fragment, reached through the click listener, when the search dialog is
 * dismissed.
 */
package com.calvovio.view.fragment;

class DynamicRetryCallback implements UserSearchDialogFragment.DismissListener {
    final DynamicRetryClickListener owner;

    DynamicRetryCallback(DynamicRetryClickListener owner) {
        this.owner = owner;
    }


    @Override
    public void onDismiss() {
        owner.owner.refresh();
    }
}
