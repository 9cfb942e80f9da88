// Stand-in for the Weibo SDK's share API (com.sina.weibo.sdk.api.share, IWeiboShareAPI): sharing
// through the Weibo app, which is not here. sendRequest(activity, text, image) takes the post and,
// as the Weibo app does, answers by starting the sharing activity again (single top) with the
// answer in its intent; handleWeiboResponse(intent, response) reads that answer from a new intent
// and tells the response; false for an intent without one.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

public class WeiboShareAPI {

	private static final String EXTRA_CODE = "_weibo_resp_errcode";
	private static final String EXTRA_MSG = "_weibo_resp_errstr";

	private final String appKey;

	public WeiboShareAPI(Context context, String appKey) {
		this.appKey = appKey;
	}

	/** Shares a post of text and an optional picture; false when there is nothing to share. */
	public boolean sendRequest(Activity activity, String text, Bitmap image) {
		if (TextUtils.isEmpty(text) && image == null) {
			return false;
		}
		boolean ok = !TextUtils.isEmpty(appKey);
		Intent answer = new Intent(activity, activity.getClass());
		answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		answer.putExtra(EXTRA_CODE, ok ? 0 : 2);
		answer.putExtra(EXTRA_MSG, ok ? "" : "no app key");
		activity.startActivity(answer);
		return true;
	}

	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
		if (intent == null || response == null || !intent.hasExtra(EXTRA_CODE)) {
			return false;
		}
		BaseResponse r = new BaseResponse();
		r.errCode = intent.getIntExtra(EXTRA_CODE, 2);
		r.errMsg = intent.getStringExtra(EXTRA_MSG);
		response.onResponse(r);
		return true;
	}
}
