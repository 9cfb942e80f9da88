package com.calvovio.view.fragment;

import com.calvovio.view.ui.LoadMoreListView;

class UserSearchDialogScrollListener implements LoadMoreListView.ScrollListener {
    final UserSearchDialogFragment owner;

    UserSearchDialogScrollListener(UserSearchDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(float distance) {
        // The list's scroll alpha goes to the activity's search layout.
        owner.getMainActivity().updateSearchLayoutAlpha(distance);
    }
}
