package com.calvovio.view.fragment;

import android.view.View;

/**
 * The answer to signing in with a QQ or Weibo account (its name, avatar and gender sent to the
 * server): the user signs in; a refusal is shown by its code. The progress bar goes either way.
 */
class UpdateUserInfoHandler extends BindAccountHandler {

	UpdateUserInfoHandler(LoginFragment fragment) {
		super(fragment, "", "登录失败");
	}

	@Override
	public void onFinish() {
		if (fragment.progressBar != null) {
			fragment.progressBar.setVisibility(View.GONE);
		}
		super.onFinish();
	}
}
