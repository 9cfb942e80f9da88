package com.calvovio.view.fragment;

import com.calvovio.view.ui.LoadMoreListView;

class TagScrollListener implements LoadMoreListView.ScrollListener {

	final SearchTagFragment fragment;

	TagScrollListener(SearchTagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(float alpha) {
		// Passes the list's scroll-derived alpha to the activity's search layout.
		fragment.getMainActivity().updateSearchLayoutAlpha(alpha);
	}
}
