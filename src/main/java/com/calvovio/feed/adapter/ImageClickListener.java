/*
 * Forwards a tap on an image box to the feed listener with the tapped index and the post. It reads
 * adapter.listener at click time, so a listener set after binding still applies.
 */
package com.calvovio.feed.adapter;

import com.calvovio.feed.model.Article;
import com.calvovio.view.ui.imagebox.ImageBoxView;

class ImageClickListener implements ImageBoxView.ImageBoxListener {
    final FeedAdapter adapter;
    final Article post;

    ImageClickListener(FeedAdapter adapter, Article item) {
        this.adapter = adapter;
        post = item;
    }

    @Override
    public void onImageClick(int selectedItem) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(selectedItem, post);
        }
    }
}
