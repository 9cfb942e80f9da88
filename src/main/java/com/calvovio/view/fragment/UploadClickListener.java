/*
 * Handles the submit tap. Without a logged-in profile it opens login. Otherwise it collects tokens
 * (a toast and a stop if there are none), posts an in-progress notification with id 0, starts an
 * UploadTask, and closes the activity.
 */
package com.calvovio.view.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.aoguan.R;

class UploadClickListener implements View.OnClickListener {
	final UploadLabelFragment fragment;

	UploadClickListener(UploadLabelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		if (fragment.getUploadActivity().getApp().getUserProfile() == null) {
			LoginFragment.show(fragment.getUploadActivity());
		} else {
			String[] selectedTags = fragment.collectTags();
			if (selectedTags == null) {
				Toast.makeText(fragment.getUploadActivity(),
						"选择一个标签", Toast.LENGTH_SHORT).show();
				return;
			}
			fragment.startUpload(selectedTags);

			Context ctx = fragment.context;
			// 显示通知并上传
			NotificationManager manager = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Id 0 is the notification UploadTask cancels when the upload finishes.
			manager.notify(0,
					fragment.buildUploadNotification(R.drawable.upload_icon,
							"正在上传...", "商品上传"));
			// The fragment's argument list fills the task's imagePaths parameter; the title text
			// and the collected tags go along with it.
			new UploadTask(this, fragment.tagNames,
					fragment.contentText, selectedTags,
					fragment.getUploadActivity(), manager)
					.executeTask(new Void[] {});
			fragment.getUploadActivity().finish();
		}
	}
}
