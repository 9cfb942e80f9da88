/*
 * Answers UserInfoFragment's save request: ApiResult.check turns the body into a JSONObject, and
 * the outcome is reported only as a toast.
 */
package com.calvovio.view.fragment;

import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONObject;

import com.calvovio.model.bean.ApiResult;
import com.hike.libary.http.ParsedResponseHandler;

/**
 * The answer to saving the personal-info form: said with a toast.
 */
class PersonInfoSaveHandler extends ParsedResponseHandler<JSONObject> {
	final UserInfoFragment fragment;

	PersonInfoSaveHandler(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected JSONObject parseResponse(String body) throws Throwable {
		return ApiResult.check(body);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body, JSONObject result) {
		// Both callbacks skip the toast once the fragment is detached, because getActivity() then
		// returns null and no context is left.
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The status, error and result are not read, so every failure shows the same message.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String body,
			JSONObject result) {
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
		}
	}
}
