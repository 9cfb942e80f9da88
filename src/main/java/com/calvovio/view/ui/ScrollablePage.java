package com.calvovio.view.ui;

import android.widget.AbsListView;

/**
 * A page whose list scrolls under a collapsing header shared by several pages.
 */
public interface ScrollablePage {

	/** Puts the page's first row (after the header placeholder) at this offset from the top. */
	void adjustScroll(int offset);

	/** A list of the page at pagePosition scrolled. */
	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
}
