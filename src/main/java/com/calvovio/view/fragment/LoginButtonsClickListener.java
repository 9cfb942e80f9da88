/*
 * Routes clicks on the login screen's buttons by view id: back dismisses, register opens
 * RegisterFragment, and QQ and Weibo start their auth flows. Other ids do nothing.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.aoguan.R;

class LoginButtonsClickListener implements View.OnClickListener {

	final LoginFragment fragment;

	LoginButtonsClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left:
			fragment.dismiss();
			break;
		case R.id.register_btn:
			RegisterFragment.show(fragment.getHostActivity(),
					new RegisterDoneCallback(this));
			break;
		case R.id.qq_layout:
			fragment.startQqAuth();
			break;
		case R.id.weibo_layout:
			fragment.startSinaAuth();
			break;
		}
	}
}
