/*
 * Ends the load-more state at once when an earlier empty reply set the list tag to "false".
 * Otherwise it requests the next page without clearing the list.
 */
package com.calvovio.view.fragment;

import com.hike.libary.ui.AbsLoadMoreListView;

class UserSearchDialogLoadMoreListener implements AbsLoadMoreListView.OnLoadMoreListener {
    final UserSearchDialogFragment owner;

    UserSearchDialogLoadMoreListener(UserSearchDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        // The null check comes first because the tag is unset until the first loadUsers reset.
        if (owner.listView.getTag() != null && owner.listView.getTag().equals("false")) {
            owner.listView.onLoadMoreComplete();
        } else {
            owner.loadUsers(false);
        }
    }
}
