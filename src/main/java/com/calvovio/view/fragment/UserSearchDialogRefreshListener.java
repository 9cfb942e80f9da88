/*
 * Pull-to-refresh on the dialog reloads from page 1 with the stored keyword, which enables
 * load-more again and replaces the listed users.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.pulltorefresh.PullToRefreshBase;
import com.calvovio.view.ui.LoadMoreListView;

class UserSearchDialogRefreshListener implements PullToRefreshBase.OnRefreshListener<LoadMoreListView> {
    final UserSearchDialogFragment owner;

    UserSearchDialogRefreshListener(UserSearchDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<LoadMoreListView> refreshView) {
        owner.loadUsers(true);
    }
}
