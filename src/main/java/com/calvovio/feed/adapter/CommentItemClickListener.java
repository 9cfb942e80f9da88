/*
 * Forwards a tap on a comment row to the adapter's OnCommentActionListener as onItemClick with
 * that row's comment; it does nothing while no listener is set.
 */
package com.calvovio.feed.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.calvovio.feed.model.Comment;

class CommentItemClickListener implements OnClickListener {
	final CommentAdapter adapter;
	final Comment item;

	CommentItemClickListener(CommentAdapter adapter, Comment item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (null != adapter.listener)
			adapter.listener.onItemClick(item);
	}
}
