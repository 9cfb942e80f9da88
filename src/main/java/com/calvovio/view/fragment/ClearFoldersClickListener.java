/*
 * Cancel handler for the folder screen's selection bar: it hides the shared bar, empties the
 * adapter's selected paths and redraws the list so the marks disappear.
 */
package com.calvovio.view.fragment;

import android.view.View;

class ClearFoldersClickListener implements View.OnClickListener {
	ClearFoldersClickListener(final AlbumFolderFragment fragment) {
		this.fragment = fragment;
	}

	final AlbumFolderFragment fragment;

	@Override
	public void onClick(View v) {
		AlbumFolderFragment.selectionLayout.setVisibility(View.GONE);
		fragment.folderAdapter.selectedPaths.clear();
		fragment.folderAdapter.notifyDataSetChanged();
	}
}
