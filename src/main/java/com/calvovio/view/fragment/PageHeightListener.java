/*
 * When a pager page is selected, it tells that page what scroll offset lines it up with the shared
 * header's current position. Page 0 gets the header's height plus its translationY, page 1 gets
 * the translationY alone, and other positions are ignored. For example, a 300px header moved up by
 * 120px gives page 0 an offset of 180 and page 1 an offset of -120.
 */
package com.calvovio.view.fragment;

import android.support.v4.view.ViewPager;

import com.calvovio.view.ui.ScrollablePage;
import com.nineoldandroids.view.ViewHelper;

class PageHeightListener implements ViewPager.OnPageChangeListener {

	final OtherUserCenterFragment fragment;

	PageHeightListener(OtherUserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		ScrollablePage page = fragment.pagerAdapter.getFragmentRegistry()
				.get(position);
		switch (position) {
		case 0:
			page.adjustScroll((int) (fragment.headerView.getHeight() + ViewHelper.getTranslationY(fragment.headerView)));
			break;
		case 1:
			page.adjustScroll((int) (0.0F + ViewHelper.getTranslationY(fragment.headerView)));
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
