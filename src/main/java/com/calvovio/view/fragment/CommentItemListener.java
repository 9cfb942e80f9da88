package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.feed.adapter.CommentAdapter;
import com.calvovio.feed.model.Comment;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;

/**
 * A comment row of the detail page: its avatar loads through the page; a tap starts a reply to it.
 */
class CommentItemListener implements CommentAdapter.OnCommentActionListener {
	final AtlasDetailFragment fragment;

	CommentItemListener(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAvatarBind(ImageRequest request, RecyclingImageView imageView) {
		fragment.loadImage(imageView, request);
	}

	@Override
	public void onItemClick(Comment item) {
		fragment.currentComment = item;
		fragment.chatInput.setHint("回复 " + item.nickname);
		fragment.optionsLayout.setVisibility(View.GONE);
		fragment.chatInput.requestFocus();
		ChatInputClickListener.showKeyboard(fragment);
	}
}
