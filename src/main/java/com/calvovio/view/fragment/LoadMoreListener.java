package com.calvovio.view.fragment;

import com.hike.libary.ui.AbsLoadMoreListView;

class LoadMoreListener implements AbsLoadMoreListView.OnLoadMoreListener {
	final PagedListFragment fragment;

	LoadMoreListener(PagedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		// a "false" tag marks that the last page came back empty
		if (fragment.listView.getTag() != null
				&& fragment.listView.getTag().equals("false")) {
			// Once marked, load-more only closes the spinners, until a reload sets the tag back to
			// "true".
			fragment.listView.onLoadMoreComplete();
			fragment.refreshLayout.onRefreshComplete();
		} else {
			fragment.loadData(false);
		}
	}
}
