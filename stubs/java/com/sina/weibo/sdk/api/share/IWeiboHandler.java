// Stand-in for the Weibo SDK's IWeiboHandler (com.sina.weibo.sdk.api.share.IWeiboHandler): Response
// is told the answer to a share (see WeiboShareAPI.handleWeiboResponse).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse response);
	}
}
