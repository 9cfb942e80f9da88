package com.calvovio.view.fragment;

import com.calvovio.view.ui.LoadMoreListView;

class TagSearchScrollListener implements LoadMoreListView.ScrollListener {
    final TagSearchFragment owner;

    TagSearchScrollListener(TagSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(float distance) {
        // The list's scroll alpha goes to the activity's search layout.
        owner.getMainActivity().updateSearchLayoutAlpha(distance);
    }
}
