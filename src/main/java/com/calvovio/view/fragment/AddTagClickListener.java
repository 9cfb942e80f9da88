/*
 * A tap on the add button commits the text typed into the upload page's tag input.
 */
package com.calvovio.view.fragment;

import android.view.View;

class AddTagClickListener implements View.OnClickListener {
	final UploadLabelFragment fragment;

	AddTagClickListener(UploadLabelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.tagInput.commitText();
	}
}
