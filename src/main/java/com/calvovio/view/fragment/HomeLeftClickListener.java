/*
 * Does nothing on click; HomeFragment also hides the left button in bindViews.
 */
package com.calvovio.view.fragment;

import android.view.View;

class HomeLeftClickListener implements View.OnClickListener {
	final HomeFragment home;

	HomeLeftClickListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {

	}
}
