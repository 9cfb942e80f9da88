/*
 * Each page selection overwrites AtlasDetailFragment.pagerPosition, so the fragment can read which
 * picture is showing.
 */
package com.calvovio.view.fragment;

import android.support.v4.view.ViewPager;

/**
 * Keeps the detail page's pictures pager position.
 */
class HeaderPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final AtlasDetailFragment fragment;

	HeaderPageChangeListener(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.pagerPosition = position;
	}
}
