/*
 * Starts the video player for the article's videoUrl when the row's video icon is tapped;
 * bindBottomBar attaches it on every bind.
 */
package com.calvovio.feed.adapter;

import android.view.View;

import com.calvovio.activity.VideoPlayerActivity;
import com.calvovio.feed.model.Article;

class VideoPlayClickListener implements View.OnClickListener {
    final ArticleAdapter adapter;
    final Article item;

    VideoPlayClickListener(ArticleAdapter adapter, Article item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        VideoPlayerActivity.start(adapter.activity, item.videoUrl);
    }
}
