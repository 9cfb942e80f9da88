/*
 * Pull-to-refresh sets the tag list back to page 1 and reruns the last query with clear set, so
 * the response replaces the list instead of appending to it.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.pla.MultiColumnPullToRefreshListView;

class RefreshListener implements MultiColumnPullToRefreshListView.OnRefreshListener {

	final SearchTagFragment fragment;

	RefreshListener(SearchTagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.page = 1;
		fragment.search(fragment.lastQuery, true);
	}
}
