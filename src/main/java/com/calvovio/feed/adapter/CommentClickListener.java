package com.calvovio.feed.adapter;

import android.view.View;

/**
 * Passes the row's position, the current article and the comment text view to the listener;
 * nothing happens without a listener.
 */
class CommentClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final int position;
    final FeedAdapter.ViewHolder holder;

    CommentClickListener(FeedAdapter adapter, int position, FeedAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onCommentClick(position, adapter.getPost(position), holder.commentText);
        }
    }
}
