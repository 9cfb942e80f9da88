package com.calvovio.view.fragment;

import android.text.TextUtils;
import android.view.View;

import com.calvovio.activity.MyWebViewActivity;
import com.calvovio.feed.model.Label;

/**
 * The shop button of a priced post: opens the post's first link (its labels are its shop links).
 */
class ShopClickListener implements View.OnClickListener {
	final AtlasDetailFragment fragment;

	ShopClickListener(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.atlas.labels == null) {
			return;
		}
		for (Label label : fragment.atlas.labels) {
			if (!TextUtils.isEmpty(label.url)) {
				MyWebViewActivity.start(fragment.getMainActivity(), label.url);
				return;
			}
		}
	}
}
