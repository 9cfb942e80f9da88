/*
 * Load-more listener for SearchTagFragment. It advances the page counter and repeats the last
 * query as a non-whole search.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.pla.MultiColumnListView;

class BrandLoadMoreListener implements MultiColumnListView.MultiColumnLoadMoreListener {
	final SearchTagFragment owner;

	BrandLoadMoreListener(SearchTagFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		owner.page++;
		owner.search(owner.lastQuery, false);
	}
}
