// Stand-in for the Weibo SDK's AuthInfo (com.sina.weibo.sdk.a.b): the app's key, redirect URL and
// scope that sign-in is asked with.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b {

	final Context context;
	final String appKey;
	final String redirectUrl;
	final String scope;

	public b(Context context, String appKey, String redirectUrl, String scope) {
		this.context = context;
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}
}
