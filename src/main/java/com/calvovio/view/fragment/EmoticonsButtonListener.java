package com.calvovio.view.fragment;

import android.view.Gravity;
import android.view.View;

/**
 * The emoticon button: shows the emoticon popup where the keyboard was (the footer keeps its
 * room), or closes it.
 */
class EmoticonsButtonListener implements View.OnClickListener {
	final AtlasDetailFragment fragment;

	EmoticonsButtonListener(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.emoticonsPopup.isShowing()) {
			fragment.emoticonsPopup.dismiss();
			return;
		}
		fragment.hideSoftInput();
		fragment.optionsLayout.setVisibility(View.GONE);
		fragment.emoticonsFooter.setVisibility(View.VISIBLE);
		fragment.emoticonsPopup.setHeight(fragment.keyboardHeight);
		fragment.emoticonsPopup.showAtLocation(fragment.listParent, Gravity.BOTTOM, 0, 0);
	}
}
