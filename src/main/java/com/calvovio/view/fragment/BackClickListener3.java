package com.calvovio.view.fragment;

import android.view.View;

/**
 * Title bar back arrow, which returns to the previous upload step through the host activity.
 */
class BackClickListener3 implements View.OnClickListener {
	final UploadLabelFragment activity;

	BackClickListener3(UploadLabelFragment fragment) {
		this.activity = fragment;
	}

	@Override
	public void onClick(View v) {
		// 跳转上一页面
		activity.getUploadActivity().goBack();
	}
}
