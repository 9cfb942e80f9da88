/*
 * Ends the load-more state at once when the feed list is tagged "false". Otherwise it loads the
 * next feed page without clearing.
 */
package com.calvovio.view.fragment;

import com.hike.libary.ui.AbsLoadMoreListView;

class DynamicLoadMoreListener implements AbsLoadMoreListView.OnLoadMoreListener {
    private final DynamicFeedFragment owner;

    DynamicLoadMoreListener(DynamicFeedFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onLoadMore() {
        // A "false" tag means the last page has already been loaded.
        if (owner.listView.getTag() != null && owner.listView.getTag().equals("false")) {
            owner.listView.onLoadMoreComplete();
        } else {

            owner.loadData(false);
        }
    }
}
