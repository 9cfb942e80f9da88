package com.calvovio.view.fragment;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The emoticon popup closed: the room kept for it under the comment field goes.
 */
class EmoticonsDismissListener implements PopupWindow.OnDismissListener {
	final AtlasDetailFragment fragment;

	EmoticonsDismissListener(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.emoticonsFooter.setVisibility(View.GONE);
	}
}
