/*
 * Click handler for a row's comment count. It forwards the row position, the post and the comment
 * TextView to the feed listener. The two package constructors take these values from either
 * adapter and its holder at bind time.
 */
package com.calvovio.feed.adapter;

import android.view.View;
import android.widget.TextView;

import com.calvovio.feed.model.Article;

class CommentClickListener implements View.OnClickListener {
    final ArticleAdapter.FeedListener listener;
    final int position;
    final Article post;
    final TextView commentText;

    CommentClickListener(FeedAdapter adapter, int position, FeedAdapter.ViewHolder holder) {
        this(adapter.listener, position, adapter.getPost(position), holder.commentText);
    }

    CommentClickListener(ArticleAdapter adapter, int position, ArticleAdapter.ItemViewHolder holder) {
        this(adapter.actionListener, position, adapter.getFeedItem(position), holder.commentText);
    }

    private CommentClickListener(ArticleAdapter.FeedListener listener, int position, Article post, TextView commentText) {
        this.listener = listener;
        this.position = position;
        this.post = post;
        this.commentText = commentText;
    }

    @Override
    public void onClick(View view) {
        // The listener is captured when the object is built, so if it was null then, the click
        // does nothing.
        if (listener != null) {
            listener.onCommentClick(position, post, commentText);
        }
    }
}
