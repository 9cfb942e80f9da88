/*
 * Called when the list reaches its end. If the tag reads "false", left by an empty page, it only
 * ends the load-more state; otherwise it fetches the next page.
 */
package com.calvovio.view.fragment;

import com.hike.libary.ui.AbsLoadMoreListView;

class FeedLoadMoreListener implements AbsLoadMoreListView.OnLoadMoreListener {
    final FeedListFragment owner;

    FeedLoadMoreListener(FeedListFragment o)
    {
      owner = o;
    }

    @Override
      public void onLoadMore()
      {
        Object tag = owner.listView.getTag();
        if ((tag != null) && (tag.equals("false")))
        {
        	owner.listView.onLoadMoreComplete();
        }
        else
          owner.loadFeed(false);
      }
  }
