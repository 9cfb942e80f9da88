/*
 * Pull-to-refresh restarts the owner at page 1 and repeats the current keyword as a reset search,
 * so the reply replaces the shown tags.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.pla.MultiColumnPullToRefreshListView;

class TagSearchRefreshListener implements MultiColumnPullToRefreshListView.OnRefreshListener {
    final TagSearchFragment owner;

    TagSearchRefreshListener(TagSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.page = 1;
        owner.search(owner.keyword, true);
    }
}
