/*
 * Used on praise rows: tapping the avatar passes the item's poster to the adapter's
 * openUserFragment, which opens that user's page.
 */
package com.calvovio.feed.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.calvovio.feed.model.FeedItem;

class FeedAvatarClickListener implements OnClickListener {
    final DynamicFeedAdapter adapter;

    final FeedItem item;

    FeedAvatarClickListener(DynamicFeedAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openUserFragment(item.user);
    }
}
