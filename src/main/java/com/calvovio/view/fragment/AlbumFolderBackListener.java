/*
 * Back-button click handler for the album folder screen; a tap closes the hosting activity without
 * setting a result.
 */
package com.calvovio.view.fragment;

import android.view.View;

class AlbumFolderBackListener implements View.OnClickListener {
	AlbumFolderBackListener(final AlbumFolderFragment fragment) {
		this.fragment = fragment;
	}

	final AlbumFolderFragment fragment;

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
