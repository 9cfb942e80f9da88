package com.calvovio.view.fragment;

import com.calvovio.view.ui.LoadMoreListView;

class TagScrollListener implements LoadMoreListView.ScrollListener {
	final SearchTagPagerFragment owner;

	TagScrollListener(SearchTagPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(float offset) {
		// Every scroll offset is forwarded so the activity adjusts the search layout's alpha.
		owner.getMainActivity().updateSearchLayoutAlpha(offset);
	}
}
