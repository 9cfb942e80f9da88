package com.calvovio.view.fragment;

import android.widget.Toast;

import org.apache.http.Header;

import com.calvovio.exception.ApiException;
import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.ParsedResponseHandler;

/**
 * The answer to binding a QQ or Weibo account (type) to the signed-in user: the user signs in
 * again; a refusal is shown by its code, and "not signed in" (20004) starts that account's sign-in.
 * The other sign-in answers are handled the same way, with no type.
 */
class BindAccountHandler extends ParsedResponseHandler<UserProfile> {
	final LoginFragment fragment;
	final String type;
	private final String failureText;

	BindAccountHandler(LoginFragment fragment, String type) {
		this(fragment, type, "绑定失败");
	}

	BindAccountHandler(LoginFragment fragment, String type, String failureText) {
		this.fragment = fragment;
		this.type = type;
		this.failureText = failureText;
	}

	@Override
	protected UserProfile parseResponse(String body) throws Throwable {
		return UserProfile.parse(body);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body, UserProfile profile) {
		fragment.onLoginSuccess(profile);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String body,
			UserProfile parsed) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (error instanceof ApiException) {
			LoginFragment.accessHandleLoginError(fragment, (ApiException) error, type);
		} else {
			Toast.makeText(fragment.getActivity(), failureText, Toast.LENGTH_SHORT).show();
		}
	}
}
