package com.calvovio.feed.adapter;

import android.view.View;

/**
 * The comment count of a post in ArticleAdapter: the host is told (it opens the comments).
 */
class ArticleCommentClickListener implements View.OnClickListener {
	final ArticleAdapter adapter;
	final int position;
	final ArticleAdapter.ItemViewHolder holder;

	ArticleCommentClickListener(ArticleAdapter adapter, int position, ArticleAdapter.ItemViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (adapter.actionListener != null) {
			adapter.actionListener.onCommentClick(position, adapter.getFeedItem(position),
					holder.commentText);
		}
	}
}
