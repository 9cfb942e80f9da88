/*
 * Shows clearIcon at the right of the search field while it has text and removes the compound
 * drawables when it empties. iconShown starts true and is true while no icon is set, so the
 * drawables change only when the field switches between empty and non-empty, not on every edit.
 */
package com.calvovio.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class UserSearchTextWatcher implements TextWatcher {
	final UserSearchFragment fragment;
	private boolean iconShown;

	UserSearchTextWatcher(UserSearchFragment fragment) {
		this.fragment = fragment;
		this.iconShown = true;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s)) {
			if (!iconShown) {
				fragment.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				iconShown = true;
			}
		} else {
			if (iconShown) {
				fragment.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.clearIcon, null);
				iconShown = false;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
