/*
 * Back-button handler for the image grid; it finishes the host activity without setting a result,
 * so the caller sees RESULT_CANCELED.
 */
package com.calvovio.view.fragment;

import android.view.View;

class ImagePickerBackListener implements View.OnClickListener {
	ImagePickerBackListener(final ImagePickerFragment fragment) {
		this.fragment = fragment;
	}

	final ImagePickerFragment fragment;

	@Override
	public void onClick(View v) {
		fragment.getHostActivity().finish();
	}

}
