package com.calvovio.feed.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.calvovio.feed.model.Article;

class ShareClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedAdapter.ViewHolder holder;
    final Article post;

    ShareClickListener(FeedAdapter adapter, FeedAdapter.ViewHolder holder, Article item) {
        this.adapter = adapter;
        this.holder = holder;
        this.post = item;
    }

    @Override
    public void onClick(View v) {
        // Snapshots the picture container through its drawing cache and shares it with the
        // article. Needs at least one image; the cover name is the first image's url.
        holder.imageContainer.setDrawingCacheEnabled(true);
        holder.imageContainer.setDrawingCacheQuality(1024 * 1024);
        Bitmap bp = holder.imageContainer.getDrawingCache();
        String coverImageName = post.images.get(0).url;
        adapter.activity.showSharePopup(v, post, bp, coverImageName);
    }
}
