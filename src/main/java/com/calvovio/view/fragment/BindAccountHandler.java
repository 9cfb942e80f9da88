package com.calvovio.view.fragment;

import android.widget.Toast;

import org.apache.http.Header;

import com.calvovio.exception.ApiException;
import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.ParsedResponseHandler;

/**
 * The answer to binding a QQ or Weibo account (type) to the signed-in user: the user signs in
 * again; a refusal is shown by its code, and "not signed in" (20004) starts that account's sign-in.
 */
class BindAccountHandler extends ParsedResponseHandler<UserProfile> {
	final LoginFragment fragment;
	final String type;

	BindAccountHandler(LoginFragment fragment, String type) {
		this.fragment = fragment;
		this.type = type;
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
			Toast.makeText(fragment.getActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
		}
	}
}
