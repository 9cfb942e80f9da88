/*
 * Parses each response body with Comment.parseList and hands the result to AtlasDetailFragment,
 * whose hasMoreComments and page fields it shares with CommentLoadMoreListener.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.feed.model.Comment;
import com.hike.libary.http.ParsedResponseHandler;

/**
 * One page of the post's comments: appended to the list; an empty page ends the paging.
 */
class CommentsCallback extends ParsedResponseHandler<ArrayList<Comment>> {
	final AtlasDetailFragment fragment;

	CommentsCallback(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected ArrayList<Comment> parseResponse(String body) throws Throwable {
		return Comment.parseList(body);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body, ArrayList<Comment> list) {
		// A null or empty page clears hasMoreComments, so CommentLoadMoreListener stops asking;
		// page advances only when comments arrived.
		fragment.hasMoreComments = list != null && !list.isEmpty();
		if (fragment.hasMoreComments) {
			fragment.page++;
			fragment.appendComments(list);
		}
	}

	@Override
	public void onFinish() {
		fragment.commentList.onLoadMoreComplete();
		super.onFinish();
	}
}
