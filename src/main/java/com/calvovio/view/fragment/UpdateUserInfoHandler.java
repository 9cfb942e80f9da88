package com.calvovio.view.fragment;

import android.view.View;
import android.widget.Toast;

import org.apache.http.Header;

import com.calvovio.exception.ApiException;
import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.ParsedResponseHandler;

/**
 * The answer to signing in with a QQ or Weibo account (its name, avatar and gender sent to the
 * server): the user signs in; a refusal is shown by its code. The progress bar goes either way.
 */
class UpdateUserInfoHandler extends ParsedResponseHandler<UserProfile> {
	final LoginFragment fragment;

	UpdateUserInfoHandler(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected UserProfile parseResponse(String body) throws Throwable {
		return UserProfile.parse(body);
	}

	@Override
	public void onFinish() {
		if (fragment.progressBar != null) {
			fragment.progressBar.setVisibility(View.GONE);
		}
		super.onFinish();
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
			LoginFragment.accessHandleLoginError(fragment, (ApiException) error, "");
		} else {
			Toast.makeText(fragment.getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
		}
	}
}
