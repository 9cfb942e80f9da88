/*
 * A tap on a feed photo asks the adapter to fetch the post named by the photo's postId, with -1 as
 * the position that reaches the detail page's arguments.
 */
package com.calvovio.feed.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.calvovio.feed.model.FeedItem;

class FeedPhotoClickListener implements OnClickListener {
	final DynamicFeedAdapter adapter;

	final FeedItem.Photo photo;

	FeedPhotoClickListener(DynamicFeedAdapter adapter, FeedItem.Photo photo) {
		this.adapter = adapter;
		this.photo = photo;
	}

	@Override
	public void onClick(View v) {
		adapter.loadPostDetail(photo.postId, -1);
	}
}
