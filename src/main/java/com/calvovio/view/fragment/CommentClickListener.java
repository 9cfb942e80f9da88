package com.calvovio.view.fragment;

import android.view.View;

/**
 * The comment button: a new comment on the post (not a reply) is started in the comment field.
 */
class CommentClickListener implements View.OnClickListener {
	final AtlasDetailFragment fragment;

	CommentClickListener(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.currentComment = null;
		fragment.chatInput.setHint(null);
		fragment.optionsLayout.setVisibility(View.GONE);
		fragment.chatInput.requestFocus();
		ChatInputClickListener.showKeyboard(fragment);
	}
}
