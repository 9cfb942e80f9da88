/*
 * Text watcher for the search dialog's field: only afterTextChanged does work. It sets the owner's
 * clearIcon as the right drawable while the field has text and clears it when the field empties.
 */
package com.calvovio.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class UserSearchDialogTextWatcher implements TextWatcher {
    final UserSearchDialogFragment owner;
    /**
     * Despite the name, this is true while the field has no right drawable. It starts true to
     * match an empty field.
     */
    private boolean iconShown;

    UserSearchDialogTextWatcher(UserSearchDialogFragment owner) {
        this.owner = owner;
        iconShown = true;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Drawables change only when the field flips between empty and non-empty. For example,
        // typing "a" then "b" sets the icon once, and deleting both characters removes it once.
        if(TextUtils.isEmpty(editable)) {
            if(!iconShown) {
                owner.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                iconShown = true;
            }
        } else if(iconShown) {
            owner.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.clearIcon, null);
            iconShown = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int j, int k) {
    }
}
