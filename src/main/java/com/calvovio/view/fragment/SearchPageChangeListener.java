/*
 * Page-change listener for the search pager. When page 0 or 1 is selected it sets the search box
 * hint; other positions and scroll callbacks change nothing.
 */
package com.calvovio.view.fragment;

import android.support.v4.view.ViewPager;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
	final SearchFragment owner;

	SearchPageChangeListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			owner.searchEdit.setHint("如：C罗");
			break;
		case 1:
			owner.searchEdit.setHint("如：C罗");
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
