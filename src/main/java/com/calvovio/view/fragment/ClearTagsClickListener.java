package com.calvovio.view.fragment;

import android.view.View;

class ClearTagsClickListener implements View.OnClickListener {
	final UploadLabelFragment activity;

	ClearTagsClickListener(UploadLabelFragment fragment) {
		this.activity = fragment;
	}

	@Override
	public void onClick(View v) {
		// Turns the currently typed text into a token.
		activity.tagInput.commitText();
	}
}
