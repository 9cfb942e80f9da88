/*
 * Back button on the tag screen; it calls the upload activity's goBack to show the previous step.
 */
package com.calvovio.view.fragment;

import android.view.View;

class UploadLabelBackListener implements View.OnClickListener {
	final UploadLabelFragment fragment;

	UploadLabelBackListener(UploadLabelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 跳转上一页面
		fragment.getUploadActivity().goBack();
	}
}
