package com.calvovio.view.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Measures the keyboard when it opens (the window's height less its visible part) so the emoticon
 * popup takes the same height.
 */
class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AtlasDetailFragment fragment;
	final View target;

	ListLayoutListener(AtlasDetailFragment fragment, View target) {
		this.fragment = fragment;
		this.target = target;
	}

	@Override
	public void onGlobalLayout() {
		Rect visible = new Rect();
		target.getWindowVisibleDisplayFrame(visible);
		int hidden = target.getRootView().getHeight() - visible.height();
		fragment.setKeyboardHeight(hidden);
	}
}
