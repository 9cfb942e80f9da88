package com.calvovio.view.fragment;

import android.view.View;
import android.widget.Toast;

/**
 * The send button: posts the typed comment, as a reply when a comment was picked.
 */
class PostClickListener implements View.OnClickListener {
	final AtlasDetailFragment fragment;

	PostClickListener(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String content = fragment.chatInput.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(fragment.getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		String replyId = fragment.currentComment == null ? null : fragment.currentComment.id;
		fragment.postComment(replyId, content);
	}
}
