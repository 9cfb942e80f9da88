package com.calvovio.view.fragment;

import org.apache.http.Header;

import com.calvovio.feed.model.UserProfile;

/**
 * The answer to a password login: the user signs in (the password is not stored); a refusal is
 * shown by its code.
 */
class PasswordLoginHandler extends BindAccountHandler {
	final String password;

	PasswordLoginHandler(LoginFragment fragment, String password) {
		super(fragment, "", "登录失败");
		this.password = password;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body, UserProfile profile) {
		if (fragment.getActivity() == null) {
			return;
		}
		super.onSuccess(statusCode, headers, body, profile);
	}
}
