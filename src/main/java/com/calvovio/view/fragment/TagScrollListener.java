package com.calvovio.view.fragment;

import com.calvovio.activity.MainActivity;
import com.calvovio.view.ui.LoadMoreListView;

/**
 * Scroll listener of the tag lists in SearchTagFragment and SearchTagPagerFragment.
 */
class TagScrollListener implements LoadMoreListView.ScrollListener {

	final BaseFragment fragment;

	TagScrollListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(float alpha) {
		// Every scroll offset is forwarded: passes the list's scroll-derived alpha to the
		// activity's search layout.
		((MainActivity) fragment.getActivity()).updateSearchLayoutAlpha(alpha);
	}
}
