package com.calvovio.view.fragment;

import com.hike.libary.ui.AbsLoadMoreListView;

/**
 * The comment list reached its end: the next page is asked for, unless the last one was empty.
 */
class CommentLoadMoreListener implements AbsLoadMoreListView.OnLoadMoreListener {
	final AtlasDetailFragment fragment;

	CommentLoadMoreListener(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		if (fragment.hasMoreComments) {
			fragment.loadComments(fragment.page);
		} else {
			fragment.commentList.onLoadMoreComplete();
		}
	}
}
