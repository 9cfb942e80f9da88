/*
 * Confirm handler for the image grid: it packs the fragment's selectedPaths under the shared
 * custom_images key, sets RESULT_OK, then finishes. setResult must precede finish for the caller
 * to receive it.
 */
package com.calvovio.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmSelectionClickListener implements View.OnClickListener {
	ConfirmSelectionClickListener(final ImagePickerFragment fragment) {
		this.fragment = fragment;
	}

	final ImagePickerFragment fragment;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putStringArrayListExtra(ImagePickerFragment.EXTRA_CUSTOM_IMAGES,
				fragment.selectedPaths);
		fragment.getActivity().setResult(Activity.RESULT_OK, intent);
		fragment.getActivity().finish();
	}
}
