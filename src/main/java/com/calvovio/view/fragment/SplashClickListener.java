/*
 * A tap anywhere on the splash root runs checkLogin() at once, without waiting for the countdown.
 */
package com.calvovio.view.fragment;

import android.view.View;

class SplashClickListener implements View.OnClickListener {
	final SplashFragment fragment;

	SplashClickListener(SplashFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.checkLogin();
	}
}
