/*
 * When the list asks for more, it ends the request at once if ListLoadHandler tagged the list
 * "false" after an empty page; otherwise it calls loadUsers(false).
 */
package com.calvovio.view.fragment;

import com.hike.libary.ui.AbsLoadMoreListView;

class UserSearchLoadMoreListener implements AbsLoadMoreListView.OnLoadMoreListener {
	final UserSearchFragment fragment;

	UserSearchLoadMoreListener(UserSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		if (fragment.listView.getTag() != null && fragment.listView.getTag().equals("false")) {
			fragment.listView.onLoadMoreComplete();
		} else {
			fragment.loadUsers(false);
		}
	}
}
