package com.calvovio.view.fragment;

import android.view.View;

/**
 * Reports the camera choice when a callback is set, then calls dismiss() in every case.
 */
class CameraClickListener implements View.OnClickListener {
	final SelectPicDialogFragment fragment;

	CameraClickListener(SelectPicDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.listener != null) {
			fragment.listener.onCameraClick();
		}
		fragment.dismiss(); // 关闭
	}
}
