/*
 * Refreshes the praise fragment, found through the click listener that opened the dialog, on
 * dismissal.
 */
package com.calvovio.view.fragment;

class PraiseRetryCallback implements UserSearchDialogFragment.DismissListener {
    final PraiseRetryClickListener owner;

    PraiseRetryCallback(PraiseRetryClickListener owner) {
        this.owner = owner;
    }


    @Override
    public void onDismiss() {
        owner.owner.refresh();
    }
}
