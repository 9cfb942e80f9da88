/*
 * Applies the header transition once, at progress 0, on the first global layout of avatarView's
 * tree. The listener then removes itself from that observer. layoutHandled blocks a second run if
 * the callback arrives again before the removal takes effect.
 */
package com.calvovio.view.fragment;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final OtherUserCenterFragment fragment;

	LayoutReadyListener(OtherUserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		if (!fragment.layoutHandled) {
			fragment.applyTransition(fragment.avatarView, fragment.userIconView, 0.0F);

		}
		fragment.layoutHandled = true;
		fragment.avatarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
