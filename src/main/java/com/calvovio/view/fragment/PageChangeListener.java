/*
 * When a tab is selected, tells that page where the header now sits. Page 0 receives the header's
 * translation plus its height, page 1 the translation alone, and other positions nothing. The page
 * is taken from the adapter's fragment map.
 */
package com.calvovio.view.fragment;

import android.support.v4.view.ViewPager;

import com.calvovio.view.ui.ScrollablePage;
import com.nineoldandroids.view.ViewHelper;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MyUserCenterFragment fragment;

	PageChangeListener(MyUserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		ScrollablePage page = fragment.pagerAdapter.getFragmentMap().valueAt(position);
		switch (position) {
		case 0:
			page.adjustScroll(
					(int) (ViewHelper.getTranslationY(fragment.headerView) + fragment.headerView
							.getHeight()));
			break;
		case 1:
			page.adjustScroll((int) (ViewHelper.getTranslationY(fragment.headerView) + 0));
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
