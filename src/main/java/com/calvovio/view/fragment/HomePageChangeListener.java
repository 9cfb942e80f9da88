package com.calvovio.view.fragment;

import android.support.v4.view.ViewPager;

/**
 * Page-change listener for the home tab strip. All three callbacks are empty.
 */
class HomePageChangeListener implements ViewPager.e {
	final HomeFragment home;

	HomePageChangeListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void a(int arg0) {
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	@Override
	public void b(int arg0) {
	}
}
