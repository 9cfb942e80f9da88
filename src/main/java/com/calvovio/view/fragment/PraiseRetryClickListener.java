/*
 * Click handler for the praise tip button: opens the user search dialog on the host activity,
 * whose dismissal refreshes the praise list.
 */
package com.calvovio.view.fragment;

import android.view.View;

class PraiseRetryClickListener implements View.OnClickListener {
    final MessagePraiseFragment owner;

    PraiseRetryClickListener(MessagePraiseFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        UserSearchDialogFragment.show(owner.getHostActivity(), new PraiseRetryCallback(this));

    }
}
