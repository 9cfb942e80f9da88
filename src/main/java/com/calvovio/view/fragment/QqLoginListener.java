/*
 * First step of QQ sign-in: LoginFragment parses the token response into an open id, and a
 * non-null id starts the QQ profile fetch.
 */
package com.calvovio.view.fragment;

import android.widget.Toast;

import org.json.JSONObject;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * The end of the QQ sign-in: keeps the session, then reads the QQ user's profile.
 */
class QqLoginListener implements IUiListener {
	final LoginFragment fragment;

	QqLoginListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete(Object response) {
		String openId = LoginFragment.accessParseQqToken(fragment, (JSONObject) response);
		// A null open id ends sign-in with the same toast as onError.
		if (openId == null) {
			toast("登录失败");
			return;
		}
		LoginFragment.accessFetchQqUserInfo(fragment, openId);
	}

	@Override
	public void onError(UiError error) {
		toast("登录失败");
	}

	@Override
	public void onCancel() {
		toast("登录取消");
	}

	/**
	 * The toast is dropped when the fragment is detached and has no activity.
	 */
	private void toast(String text) {
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
		}
	}
}
