// Stand-in for the Weibo SDK's WeiboAuthListener (com.sina.weibo.sdk.auth.WeiboAuthListener): told
// the outcome of a sign-in; onComplete gets uid, access_token and expires_in.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
