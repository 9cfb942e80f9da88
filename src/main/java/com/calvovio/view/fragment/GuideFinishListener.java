package com.calvovio.view.fragment;

/**
 * When PhotoFragment finishes, opens the home tab before calling dismiss() on the splash.
 */
class GuideFinishListener implements PhotoFragment.OnFinishListener {
	final SplashFragment fragment;

	GuideFinishListener(SplashFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		this.fragment.getMainActivity().openHomeTab();
		this.fragment.dismiss();
	}
}
