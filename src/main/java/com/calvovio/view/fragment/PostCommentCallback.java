/*
 * Handles the reply to posting a comment from AtlasDetailFragment: Comment.parse reads the body as
 * one Comment, success updates the fragment and appends the comment, and failure shows a toast.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.feed.model.Comment;
import com.hike.libary.http.ParsedResponseHandler;

/**
 * The posted comment: it joins the list, the field empties and the keyboard closes.
 */
class PostCommentCallback extends ParsedResponseHandler<Comment> {
	final AtlasDetailFragment fragment;

	PostCommentCallback(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Comment parseResponse(String body) throws Throwable {
		return Comment.parse(body);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body, Comment comment) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.atlas.commentCount++;
		// Clearing currentComment and the hint makes the next send a plain comment again, since
		// PostClickListener replies only while currentComment is set.
		fragment.currentComment = null;
		fragment.chatInput.setText("");
		fragment.chatInput.setHint(null);
		fragment.hideSoftInput();
		fragment.optionsLayout.setVisibility(View.VISIBLE);
		// appendComments takes a list, so the one new comment is wrapped in a list.
		ArrayList<Comment> list = new ArrayList<Comment>();
		list.add(comment);
		fragment.appendComments(list);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String body,
			Comment comment) {
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
		}
	}
}
