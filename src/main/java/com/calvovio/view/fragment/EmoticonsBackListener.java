package com.calvovio.view.fragment;

import android.view.View;

/**
 * The popup's "返回" (back) button closes the emoticon popup.
 */
class EmoticonsBackListener implements View.OnClickListener {
	final AtlasDetailFragment fragment;

	EmoticonsBackListener(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.emoticonsPopup.dismiss();
	}
}
