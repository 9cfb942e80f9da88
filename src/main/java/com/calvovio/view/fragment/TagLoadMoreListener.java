/*
 * Load-more listener for SearchTagPagerFragment. It advances the page and repeats the keyword on
 * screen as a non-whole search, so results append.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.pla.MultiColumnListView;

class TagLoadMoreListener implements MultiColumnListView.MultiColumnLoadMoreListener {
	final SearchTagPagerFragment owner;

	TagLoadMoreListener(SearchTagPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		owner.page++;
		owner.search(owner.keyword, false);
	}
}
