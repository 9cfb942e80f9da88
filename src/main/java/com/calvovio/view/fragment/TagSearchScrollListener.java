package com.calvovio.view.fragment;

import com.calvovio.view.ui.LoadMoreListView;

class TagSearchScrollListener implements LoadMoreListView.ScrollListener {
    final TagSearchFragment owner;

    TagSearchScrollListener(TagSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollDistance(float distance) {
        // Scroll distance drives the alpha of the activity's search layout.
        owner.getMainActivity().updateSearchLayoutAlpha(distance);
    }
}
