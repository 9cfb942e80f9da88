package com.calvovio.view.fragment;

import android.webkit.WebView;

import com.calvovio.view.pulltorefresh.PullToRefreshBase;

class WebRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {
    private final MessageWebFragment owner;

    WebRefreshListener(MessageWebFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onRefresh(final PullToRefreshBase<WebView> refreshView) {
        // onRefreshComplete() is called after a fixed 2000 ms, whether or not the reload below has finished.
        refreshView.postDelayed(new Runnable() {
            public void run() {
                refreshView.onRefreshComplete();
            }
        }, 2000L);
        owner.reloadWeb();
    }

}
