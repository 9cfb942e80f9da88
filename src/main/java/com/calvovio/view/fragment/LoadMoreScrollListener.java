/*
 * Passes the list's scroll-driven alpha value to updateMainLayoutAlpha on the fragment's
 * MainActivity.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.LoadMoreListView;

class LoadMoreScrollListener implements LoadMoreListView.ScrollListener {
	final PagedListFragment fragment;

	LoadMoreScrollListener(PagedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(float alpha) {
		fragment.getMainActivity().updateMainLayoutAlpha(alpha);
	}
}
