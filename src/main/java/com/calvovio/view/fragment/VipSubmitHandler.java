/*
 * ApiResult.check turns the body into a JSONObject. Success shows a toast and the fragment's
 * dialog, failure shows a failure toast, and onFinish closes the progress dialog the caller passed
 * in.
 */
package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONObject;

import com.calvovio.model.bean.ApiResult;
import com.hike.libary.http.ParsedResponseHandler;

/**
 * The answer to the VIP form: the wait dialog closes; on success the VIP badge shows.
 */
class VipSubmitHandler extends ParsedResponseHandler<JSONObject> {
	final VipFragment fragment;
	final ProgressDialog dialog;

	VipSubmitHandler(VipFragment fragment, ProgressDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	protected JSONObject parseResponse(String body) throws Throwable {
		return ApiResult.check(body);
	}

	@Override
	public void onFinish() {
		// The isShowing check keeps an already closed dialog from being dismissed again.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onFinish();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body, JSONObject result) {
		// A fragment detached while the request ran has no activity, so nothing is shown.
		if (fragment.getActivity() == null) {
			return;
		}
		Toast.makeText(fragment.getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
		fragment.showDialog();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String body,
			JSONObject result) {
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
		}
	}
}
