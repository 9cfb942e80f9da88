/*
 * Tag chip tap: appends the tag name to the token field, then clicks the add button so that the
 * text becomes a token.
 */
package com.calvovio.view.fragment;

import android.view.View;

class UploadLabelTagClickListener implements View.OnClickListener {
	final String tagName;
	final UploadLabelFragment fragment;

	UploadLabelTagClickListener(UploadLabelFragment fragment, String title) {
		this.fragment = fragment;
		this.tagName = title;
	}

	@Override
	public void onClick(View v) {
		fragment.tagInput.append(tagName);
		fragment.addTagButton.performClick();
	}
}
