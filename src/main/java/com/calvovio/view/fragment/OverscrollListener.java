package com.calvovio.view.fragment;

import com.calvovio.view.ui.LoadMoreListView;

/**
 * Passes the list's scroll alpha to the main activity unchanged.
 */
class OverscrollListener implements LoadMoreListView.ScrollListener {
	final UserSearchFragment fragment;

	OverscrollListener(UserSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(float alpha) {
		fragment.getMainActivity().updateSearchLayoutAlpha(alpha);
	}
}
