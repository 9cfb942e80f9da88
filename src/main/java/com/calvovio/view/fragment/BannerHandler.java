/*
 * Moves the banner pager to the page index carried in msg.what, calling setCurrentItem on the
 * handler's own thread.
 */
package com.calvovio.view.fragment;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
	final BannerFragment fragment;

	BannerHandler(BannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.bannerPager.setCurrentItem(msg.what);
		super.handleMessage(msg);
	}
}
