/*
 * Answers the list's load-more requests. Once the list view's tag equals "false" it only ends the
 * load-more state; otherwise it asks the fragment for the next page.
 */
package com.calvovio.view.fragment;

import com.hike.libary.ui.AbsLoadMoreListView;

class FavoriteLoadMoreListener implements AbsLoadMoreListView.OnLoadMoreListener {

	final FavoriteListFragment fragment;

	FavoriteLoadMoreListener(FavoriteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		if (fragment.listView.getTag() != null && fragment.listView.getTag().equals("false"))
			fragment.listView.onLoadMoreComplete();
		else
			fragment.loadPage();
	}
}
