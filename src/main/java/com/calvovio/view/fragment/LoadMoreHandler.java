/*
 * Runs when the likers list reaches its end. Once the list is tagged "false" it only closes the
 * loading state; otherwise it requests owner.page.
 */
package com.calvovio.view.fragment;

import com.hike.libary.ui.AbsLoadMoreListView;

class LoadMoreHandler implements AbsLoadMoreListView.OnLoadMoreListener {
	final AtlasLikersFragment owner;
	LoadMoreHandler (AtlasLikersFragment f) {
		owner = f;
	}
	@Override
	public void onLoadMore() {
		if(owner.listView.getTag() != null && owner.listView.getTag().equals("false")) {
			owner.listView.onLoadMoreComplete();
		}else {
			owner.loadLikers(owner.page);
		}
	}
}
