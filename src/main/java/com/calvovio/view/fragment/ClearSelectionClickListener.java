/*
 * Cancel handler for the image grid: it clears both selection lists and the adapter's own
 * selection, hides the selection bar, then redraws so the overlays disappear.
 */
package com.calvovio.view.fragment;

import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {
	ClearSelectionClickListener(final ImagePickerFragment fragment) {
		this.fragment = fragment;
	}

	final ImagePickerFragment fragment;

	@Override
	public void onClick(View v) {
		fragment.selectedPaths.clear();
		fragment.selectedPositions.clear();
		fragment.imageAdapter.clearSelection();
		fragment.selectionLayout.setVisibility(View.GONE);
		fragment.imageAdapter.notifyDataSetChanged();
	}
}
