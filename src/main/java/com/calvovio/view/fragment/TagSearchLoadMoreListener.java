/*
 * Advances the owner's page before a non-reset search with the current keyword, so the reply's
 * tags are appended to the list instead of replacing it.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.pla.MultiColumnListView;

class TagSearchLoadMoreListener implements MultiColumnListView.MultiColumnLoadMoreListener {
    final TagSearchFragment owner;

    TagSearchLoadMoreListener(TagSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.page = owner.page + 1;
        owner.search(owner.keyword, false);
    }
}
