/*
 * Runs the inherited avatar upload, then passes the outcome on to the personal-info page. After
 * the base class has handled the result, an attached page either shows a failure toast or gets the
 * returned avatar URL and file.
 */
package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.calvovio.model.bean.ApiResult;
import com.calvovio.task.UploadHeadTask;

import org.json.JSONObject;

/**
 * Uploads the personal-info page's new avatar; on success the page shows it.
 */
class AvatarUploadTask extends UploadHeadTask {
	final UserInfoFragment fragment;

	AvatarUploadTask(UserInfoFragment fragment, String path, String token, ProgressDialog dialog) {
		super(path, token, fragment.getMainActivity(), dialog);
		this.fragment = fragment;
	}

	@Override
	protected void dispatchResult(ApiResult result) {
		super.dispatchResult(result);
		// The page may have left its activity during the upload, and then nothing is shown.
		if (fragment.getActivity() == null) {
			return;
		}
		// Success needs both the OK code and a JSON object as data. Missing keys then reach
		// showAvatar as empty strings.
		if (result == null || result.code != ApiResult.OK || !(result.data instanceof JSONObject)) {
			Toast.makeText(fragment.getActivity(), "头像上传失败", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject data = (JSONObject) result.data;
		fragment.showAvatar(data.optString("avatarUrl"), data.optString("avatarFile"));
	}
}
