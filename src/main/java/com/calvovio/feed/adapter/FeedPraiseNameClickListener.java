/*
 * Used on praise rows: tapping the poster's name opens that user's page through the adapter's
 * openUserFragment.
 */
package com.calvovio.feed.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.calvovio.feed.model.FeedItem;

class FeedPraiseNameClickListener implements OnClickListener {
    final DynamicFeedAdapter adapter;

    final FeedItem item;

    FeedPraiseNameClickListener(DynamicFeedAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openUserFragment(item.user);
    }
}
