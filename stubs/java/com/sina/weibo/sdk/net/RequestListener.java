// Stand-in for the Weibo SDK's RequestListener (com.sina.weibo.sdk.net.RequestListener): told the
// answer of an open-API call (the logout API's), or its error.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
