/*
 * A back tap first hides the search field's soft keyboard, then asks the main activity to go back.
 */
package com.calvovio.view.fragment;

import android.view.View;

class UserSearchDialogBackListener implements View.OnClickListener {
    final UserSearchDialogFragment owner;

    UserSearchDialogBackListener(UserSearchDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideKeyboard();
        owner.getMainActivity().goBack();
    }
}
