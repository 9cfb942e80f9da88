/*
 * On pull-to-refresh, moves the praise fragment back to page 1 and tags the list "true" so
 * load-more resumes. The clearing load then replaces the items once the response succeeds.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.pulltorefresh.PullToRefreshBase;
import com.calvovio.view.ui.LoadMoreListView;

class PraiseRefreshListener implements PullToRefreshBase.OnRefreshListener<LoadMoreListView> {
    private final MessagePraiseFragment owner;

    PraiseRefreshListener(MessagePraiseFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onRefresh(final PullToRefreshBase<LoadMoreListView> refreshView) {

        owner.page = 1;
        owner.listView.setTag("true");
        owner.loadData(true);
    }

}
