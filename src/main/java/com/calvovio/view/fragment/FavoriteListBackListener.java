/*
 * Handles a click by calling goBack on the MainActivity that hosts the given FavoriteListFragment.
 */
package com.calvovio.view.fragment;

import android.view.View;

class FavoriteListBackListener implements View.OnClickListener {

	final FavoriteListFragment fragment;

	FavoriteListBackListener(FavoriteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The title's left button steps back.
		fragment.getMainActivity().goBack();
	}
}
