package com.calvovio.view.fragment;

import com.hike.libary.ui.AbsLoadMoreListView;

class LoadMoreListener4 implements AbsLoadMoreListView.OnLoadMoreListener {
	final FavoriteListFragment2 fragment;

	LoadMoreListener4(FavoriteListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		// A list tag equal to the string "false" means no more pages, so the spinner stops instead
		// of loading.
		if (fragment.list.getTag() != null
				&& fragment.list.getTag().equals("false")) {
			fragment.list.onLoadMoreComplete();
		} else {
			fragment.loadFollowers();
		}
	}
}
