/*
 * Upload task for the tag screen. When the upload finishes it cancels the in-progress notification
 * 0 and posts success notification 1. It then blocks its thread for three seconds before removing
 * that notification.
 */
package com.calvovio.view.fragment;

import android.app.Notification;
import android.app.NotificationManager;

import com.aoguan.R;
import com.calvovio.activity.AbstractActivity;
import com.calvovio.feed.model.UploadResult;
import com.calvovio.task.BaseUploadTask;

import java.util.ArrayList;

class UploadTask extends BaseUploadTask {
	final UploadClickListener listener;
	final NotificationManager notificationManager;

	UploadTask(UploadClickListener listener, ArrayList<String> imagePaths,
			String contentText, String[] labelNames,
			AbstractActivity activity, NotificationManager manager) {
		super(imagePaths, contentText, labelNames, activity);
		this.listener = listener;
		notificationManager = manager;
	}

	@Override
	protected void onResult(Object obj) {
		// Each result must be an UploadResult, or the cast throws ClassCastException.
		onUploadFinished((UploadResult) obj);
	}

	@Override
	protected void onUploadFinished(UploadResult result) {
		super.onUploadFinished(result);
		notificationManager.cancel(0);
		Notification n = listener.fragment
				.buildUploadNotification(R.drawable.upload_succesed, "商品上传成功", "上传成功");
		notificationManager.notify(1, n);
		try {
			Thread.sleep(3000L);
			notificationManager.cancel(1);
		} catch (InterruptedException e) {
			// If the sleep is interrupted, notification 1 is not cancelled here.
			e.printStackTrace();
		}
	}
}
