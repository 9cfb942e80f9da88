package com.calvovio.feed.adapter;

import android.view.View;

/**
 * A tap on a post's pictures: the host is told which post (it opens the detail page).
 */
class ItemClickListener implements View.OnClickListener {
	final ArticleAdapter adapter;
	final int position;

	ItemClickListener(ArticleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.actionListener != null) {
			adapter.actionListener.onItemClick(position, adapter.getFeedItem(position));
		}
	}
}
