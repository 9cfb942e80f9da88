/*
 * Confirm handler for the folder screen: it returns the adapter's selected paths as a string-list
 * extra with RESULT_OK and closes the activity. setResult runs before finish so the caller
 * receives the result.
 */
package com.calvovio.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmFolderClickListener implements View.OnClickListener {
	ConfirmFolderClickListener(final AlbumFolderFragment fragment) {
		this.fragment = fragment;
	}

	final AlbumFolderFragment fragment;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putStringArrayListExtra(AlbumFolderFragment.EXTRA_CUSTOM_IMAGES,
				fragment.folderAdapter.selectedPaths);
		fragment.getActivity().setResult(Activity.RESULT_OK, intent);
		fragment.getActivity().finish();
	}
}
