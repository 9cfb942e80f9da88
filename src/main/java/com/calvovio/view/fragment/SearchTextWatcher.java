/*
 * Watches the search box and toggles its right-hand icon: text shows clearIcon, and empty text
 * removes it and has SearchFragment refresh its live pages. clearIconShown is true while no icon
 * is set. It starts true, so emptying a box that never had text triggers nothing.
 */
package com.calvovio.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final SearchFragment owner;

	private boolean clearIconShown;

	SearchTextWatcher(SearchFragment owner) {
		this.owner = owner;
		clearIconShown = true;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (TextUtils.isEmpty(editable)) {
			if (!clearIconShown) {
				owner.searchEdit.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						null,
						null);
				clearIconShown = true;
				// Refreshes only when the text goes from present to empty, not on every empty
				// edit.
				owner.refreshPages();
			}
		} else {
			if (clearIconShown) {
				owner.searchEdit.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						owner.clearIcon,
						null);
				clearIconShown = false;
			}
		}
	}

	@Override
	public void beforeTextChanged(
			CharSequence sequence,
			int start,
			int count,
			int after) {
	}

	@Override
	public void onTextChanged(
			CharSequence sequence,
			int start,
			int before,
			int count) {
	}
}
