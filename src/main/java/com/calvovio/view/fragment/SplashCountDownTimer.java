/*
 * Countdown whose ticks do nothing; when it runs out it calls SplashFragment.checkLogin().
 * Cancelling it, as checkLogin() and onPause() do, stops that call.
 */
package com.calvovio.view.fragment;

import android.os.CountDownTimer;

class SplashCountDownTimer extends CountDownTimer {
	final SplashFragment fragment;

	SplashCountDownTimer(SplashFragment fragment, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		fragment.checkLogin();
	}
}
