package com.calvovio.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient of the message page, and the object its JavaScript reaches (as "FMS"): a tap
 * on a user or a post in the page is posted to the handler, what 10 with the user id, what 11
 * with the post id, both as a String.
 */
public class JsBridgeClient extends WebViewClient {

	public static final int MSG_USER = 10;
	public static final int MSG_ITEM = 11;

	private final Handler handler;

	public JsBridgeClient(Handler handler) {
		this.handler = handler;
	}

	/** The page asks to open a user's profile. */
	@JavascriptInterface
	public void openUser(String userId) {
		post(MSG_USER, userId);
	}

	/** The page asks to open a post. */
	@JavascriptInterface
	public void openItem(String itemId) {
		post(MSG_ITEM, itemId);
	}

	private void post(int what, String id) {
		// JavaScript calls come on a WebView thread; the handler answers on its own.
		if (!TextUtils.isEmpty(id)) {
			handler.obtainMessage(what, id).sendToTarget();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links of the page open in the same view.
		view.loadUrl(url);
		return true;
	}
}
