package com.calvovio.view.fragment;

import org.apache.http.Header;

import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.CodecUtil;
import com.hike.libary.prefs.PreferenceHelper;

/**
 * The answer to a password login: the user signs in and the password is kept encoded, as
 * registering keeps it; a refusal is shown by its code.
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
		PreferenceHelper.getInstance().putString(fragment.getActivity(), "password",
				CodecUtil.encode(password));
		super.onSuccess(statusCode, headers, body, profile);
	}
}
