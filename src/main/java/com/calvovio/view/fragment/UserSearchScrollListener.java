package com.calvovio.view.fragment;

import com.calvovio.view.ui.LoadMoreListView;

/**
 * Passes the list's scroll alpha to the main activity unchanged.
 */
class UserSearchScrollListener implements LoadMoreListView.ScrollListener {
	final UserSearchFragment fragment;

	UserSearchScrollListener(UserSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(float alpha) {
		fragment.getMainActivity().updateSearchLayoutAlpha(alpha);
	}
}
