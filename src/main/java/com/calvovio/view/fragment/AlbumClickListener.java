package com.calvovio.view.fragment;

import android.view.View;

/**
 * Reports the album choice when a callback is set, then calls dismiss() in every case.
 */
class AlbumClickListener implements View.OnClickListener {
	final SelectPicDialogFragment fragment;

	AlbumClickListener(SelectPicDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.listener != null) {
			fragment.listener.onAlbumClick();
		}
		fragment.dismiss(); // 关闭
	}
}
