package com.calvovio.view.fragment;

import android.support.v4.view.ViewPager;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
	final SearchFragment owner;

	SearchPageChangeListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Positions 0 and 1 set the same hint. Any other position keeps whatever hint was last
		// set.
		switch (arg0) {
		case 0:
			owner.searchEdit.setHint("如：C罗");
			break;
		case 1:
			owner.searchEdit.setHint("如：C罗");
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
