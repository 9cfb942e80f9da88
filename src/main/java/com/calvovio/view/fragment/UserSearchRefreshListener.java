package com.calvovio.view.fragment;

import com.calvovio.view.pulltorefresh.PullToRefreshBase;
import com.calvovio.view.ui.LoadMoreListView;

/**
 * Pull-to-refresh listener for UserSearchFragment. PullToRefreshBase calls it from setRefreshing,
 * once per refresh, after a long enough pull or when code calls setRefreshing.
 */
class UserSearchRefreshListener implements PullToRefreshBase.OnRefreshListener<LoadMoreListView>{
	final UserSearchFragment fragment;

	UserSearchRefreshListener(UserSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<LoadMoreListView> refreshView) {
		// Pull-to-refresh passes true to loadUsers, while load-more passes false.
		fragment.loadUsers(true);
	}
}
