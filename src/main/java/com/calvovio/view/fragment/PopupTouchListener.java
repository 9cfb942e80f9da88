/*
 * Touch listener for the VIP about popup: any touch closes the popup if it is still showing.
 */
package com.calvovio.view.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A touch on the VIP "about" popup closes it.
 */
class PopupTouchListener implements View.OnTouchListener {
	final VipFragment fragment;
	final PopupWindow popup;

	PopupTouchListener(VipFragment fragment, PopupWindow popup) {
		this.fragment = fragment;
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (popup.isShowing()) {
			popup.dismiss();
		}
		// Returning true consumes every touch, so the view never handles it itself.
		return true;
	}
}
