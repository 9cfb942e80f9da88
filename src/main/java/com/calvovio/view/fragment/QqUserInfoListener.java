package com.calvovio.view.fragment;

import android.widget.Toast;

import org.json.JSONObject;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * The QQ user's profile: its name, avatar and gender sign the user in as a "qq" account.
 */
class QqUserInfoListener implements IUiListener {
	final LoginFragment fragment;
	final String openId;

	QqUserInfoListener(LoginFragment fragment, String openId) {
		this.fragment = fragment;
		this.openId = openId;
	}

	@Override
	public void onComplete(Object response) {
		if (fragment.getActivity() == null) {
			return;
		}
		JSONObject info = (JSONObject) response;
		// QQ names the gender in words; "女" is female, anything else male, as for Weibo.
		String gender = "女".equals(info.optString("gender")) ? "female" : "male";
		LoginFragment.accessUpdateUserInfo(fragment, openId, info.optString("figureurl_qq_2"),
				info.optString("nickname"), gender, "qq", null);
	}

	@Override
	public void onError(UiError error) {
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel() {
	}
}
