package com.calvovio.view.fragment;

import com.calvovio.view.ui.LoadMoreListView;

class UserSearchDialogScrollListener implements LoadMoreListView.ScrollListener {
    final UserSearchDialogFragment owner;

    UserSearchDialogScrollListener(UserSearchDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollDistance(float distance) {
        // Scroll distance drives the alpha of the activity's search layout.
        owner.getMainActivity().updateSearchLayoutAlpha(distance);
    }
}
