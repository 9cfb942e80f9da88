package com.calvovio.activity;

import com.calvovio.filter.sample.FilterAdjuster;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The filter picked in the filter chooser goes onto the gallery's picture.
 */
class FilterSelectListener implements FilterAdjuster.OnFilterChosenListener {
	final FilterGalleryActivity activity;

	FilterSelectListener(FilterGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFilterChosen(GPUImageFilter filter) {
		activity.applyFilter(filter);
	}
}
