package com.calvovio.view.fragment;

import com.calvovio.view.ui.LoadMoreListView;

/**
 * Passes each list scroll delta to the main activity unchanged.
 */
class OverscrollListener implements LoadMoreListView.ScrollListener {
	final UserSearchFragment fragment;

	OverscrollListener(UserSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollDelta(float deltaY) {
		fragment.getMainActivity().onListScrolled(deltaY);
	}
}
