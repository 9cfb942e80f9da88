/*
 * Opens a banner's link URL in MyWebViewActivity, started from the fragment's MainActivity, when
 * its image is tapped; BannerPagerAdapter attaches one listener per banner page.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.activity.MyWebViewActivity;
import com.calvovio.feed.model.Banner;

class BannerClickListener implements View.OnClickListener {
	final BannerFragment fragment;
	final Banner banner;

	BannerClickListener(BannerFragment fragment, Banner banner) {
		this.fragment = fragment;
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		MyWebViewActivity.start(fragment.getMainActivity(), banner.linkUrl);
	}

}
