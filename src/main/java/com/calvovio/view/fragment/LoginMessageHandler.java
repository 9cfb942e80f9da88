package com.calvovio.view.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

/**
 * Brings the Weibo user read on a worker thread back to the main thread, where the login screen
 * sends it to the server.
 */
class LoginMessageHandler extends Handler {
	/** what of a message whose obj is the map of uid, headUrl, nickName, gender and type. */
	static final int UPDATE_USER_INFO = 1;

	final LoginFragment fragment;

	LoginMessageHandler(LoginFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != UPDATE_USER_INFO || fragment.getActivity() == null) {
			return;
		}
		Map<?, ?> info = (Map<?, ?>) msg.obj;
		LoginFragment.accessUpdateUserInfo(fragment, (String) info.get("uid"),
				(String) info.get("headUrl"), (String) info.get("nickName"),
				(String) info.get("gender"), (String) info.get("type"), null);
	}
}
