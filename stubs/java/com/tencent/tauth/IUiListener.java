// Stand-in for the Tencent (QQ) SDK's IUiListener (com.tencent.tauth.IUiListener): told the outcome
// of a QQ call; onComplete gets the answer as a JSONObject.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
