package com.calvovio.feed.adapter;

import android.view.View;
import android.widget.TextView;

import com.calvovio.feed.model.Article;

/**
 * The shop button of a priced post: the host is told, with the post and its row.
 */
class ShopClickListener implements View.OnClickListener {
	final ArticleAdapter adapter;
	final Article item;

	ShopClickListener(ArticleAdapter adapter, Article item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (adapter.actionListener == null) {
			return;
		}
		for (int i = 0; i < adapter.getSectionCount(); i++) {
			if (adapter.getFeedItem(i) == item) {
				adapter.actionListener.onShopClick(i, item, (TextView) v);
				return;
			}
		}
	}
}
