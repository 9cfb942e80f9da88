/*
 * Load-more callback for the following list: if the list's tag is the string "false" it only ends
 * the load-more state, otherwise it asks the fragment to load more followers.
 */
package com.calvovio.view.fragment;

import com.hike.libary.ui.AbsLoadMoreListView;

class FollowingLoadMoreListener implements AbsLoadMoreListView.OnLoadMoreListener {
	final FollowingListFragment fragment;

	FollowingLoadMoreListener(FollowingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		if (fragment.list.getTag() != null
				&& fragment.list.getTag().equals("false")) {
			fragment.list.onLoadMoreComplete();
		} else {
			fragment.loadFollowers();
		}
	}
}
