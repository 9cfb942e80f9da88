/*
 * Pauses banner auto-scrolling while a finger is down or moving, and resumes it on lift or on any
 * other action such as cancel; returning false leaves the pager's own swiping intact.
 */
package com.calvovio.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
	final BannerFragment fragment;

	BannerTouchListener(BannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			fragment.autoScroll = false;
			break;
		case MotionEvent.ACTION_UP:
			fragment.autoScroll = true;
			break;
		default:
			fragment.autoScroll = true;
			break;
		}
		return false;
	}
}
