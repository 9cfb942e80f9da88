/*
 * A tap on the gallery's back button asks the host activity to go back through goBack().
 */
package com.calvovio.view.fragment;

import android.view.View;

class GalleryBackListener implements View.OnClickListener {
	final ImageGalleryFragment fragment;

	GalleryBackListener(ImageGalleryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.getHostActivity().goBack();
	}
	
}
