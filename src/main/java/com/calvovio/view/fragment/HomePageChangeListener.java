/*
 * Receives page events from the home tab strip and ignores all three, so page changes have no side
 * effect here.
 */
package com.calvovio.view.fragment;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeFragment home;

	HomePageChangeListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
