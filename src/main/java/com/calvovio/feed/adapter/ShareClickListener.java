/*
 * Shares a post by capturing the row's image container as a bitmap through the view drawing cache.
 * The bitmap, the post and the post's first image URL are passed to the activity's share popup.
 * Both constructors reduce to the activity, the holder's container and the post.
 */
package com.calvovio.feed.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.Article;

class ShareClickListener implements View.OnClickListener {
    final MainActivity activity;
    final FrameLayout imageContainer;
    final Article post;

    ShareClickListener(FeedAdapter adapter, FeedAdapter.ViewHolder holder, Article item) {
        this(adapter.activity, holder.imageContainer, item);
    }

    ShareClickListener(ArticleAdapter adapter, ArticleAdapter.ItemViewHolder holder, Article item) {
        this(adapter.activity, holder.imageContainer, item);
    }

    private ShareClickListener(MainActivity activity, FrameLayout imageContainer, Article item) {
        this.activity = activity;
        this.imageContainer = imageContainer;
        this.post = item;
    }

    @Override
    public void onClick(View v) {
        imageContainer.setDrawingCacheEnabled(true);
        imageContainer.setDrawingCacheQuality(1024 * 1024);
        Bitmap bp = imageContainer.getDrawingCache();
        // Assumes the post has at least one image.
        String coverImageName = post.images.get(0).url;
        activity.showSharePopup(v, post, bp, coverImageName);
    }
}
