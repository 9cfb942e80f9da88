package com.calvovio.view.fragment;

import android.widget.Toast;

import org.apache.http.Header;

import com.calvovio.exception.ApiException;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.CodecUtil;
import com.hike.libary.http.ParsedResponseHandler;
import com.hike.libary.prefs.PreferenceHelper;

/**
 * The answer to a password login: the user signs in and the password is kept encoded, as
 * registering keeps it; a refusal is shown by its code.
 */
class PasswordLoginHandler extends ParsedResponseHandler<UserProfile> {
	final LoginFragment fragment;
	final String password;

	PasswordLoginHandler(LoginFragment fragment, String password) {
		this.fragment = fragment;
		this.password = password;
	}

	@Override
	protected UserProfile parseResponse(String body) throws Throwable {
		return UserProfile.parse(body);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body, UserProfile profile) {
		if (fragment.getActivity() == null) {
			return;
		}
		PreferenceHelper.getInstance().putString(fragment.getActivity(), "password",
				CodecUtil.encode(password));
		fragment.onLoginSuccess(profile);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String body,
			UserProfile parsed) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (error instanceof ApiException) {
			LoginFragment.accessHandleLoginError(fragment, (ApiException) error, "");
		} else {
			Toast.makeText(fragment.getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
		}
	}
}
