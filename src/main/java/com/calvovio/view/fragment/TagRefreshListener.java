/*
 * Pull-to-refresh listener for SearchTagPagerFragment. It resets the page to 1 and reruns the
 * keyword on screen as a whole search, replacing the list.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.pla.MultiColumnPullToRefreshListView;

class TagRefreshListener implements MultiColumnPullToRefreshListView.OnRefreshListener {
	final SearchTagPagerFragment owner;

	TagRefreshListener(SearchTagPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.page = 1;
		owner.search(owner.keyword, true);
	}
}
