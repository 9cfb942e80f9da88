package com.calvovio.view.fragment;

import android.view.View;

/**
 * A tap on popRoot calls dismiss() without notifying the callback.
 */
class PopDismissListener implements View.OnClickListener {
	final SelectPicDialogFragment fragment;

	PopDismissListener(SelectPicDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();// 关闭
	}
}
