/*
 * A tap on the capture button makes ImageEditFragment save the current filtered image.
 */
package com.calvovio.view.fragment;

import android.view.View;

class CaptureClickListener implements View.OnClickListener {
	final ImageEditFragment fragment;

	CaptureClickListener(ImageEditFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.saveEdit();
	}
}
