package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The share button of the detail page: the shown picture and the post go to the share popup.
 */
class AtlasShareClickListener implements View.OnClickListener {
	final AtlasDetailFragment fragment;

	AtlasShareClickListener(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.headerPager.setDrawingCacheEnabled(true);
		Bitmap picture = fragment.headerPager.getDrawingCache();
		String coverUrl = fragment.atlas.images.get(fragment.pagerPosition).url;
		fragment.getMainActivity().showSharePopup(v, fragment.atlas, picture, coverUrl);
	}
}
