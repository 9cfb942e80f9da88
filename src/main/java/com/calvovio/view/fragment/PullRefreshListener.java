/*
 * A pull-to-refresh gesture calls loadData(true), which resets paging to page 1 and replaces the
 * list when the first page answers.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.pulltorefresh.PullToRefreshBase;
import com.calvovio.view.ui.PinnedHeaderListView;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<PinnedHeaderListView> {
	final PagedListFragment fragment;

	PullRefreshListener(PagedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
		fragment.loadData(true);
	}
}
