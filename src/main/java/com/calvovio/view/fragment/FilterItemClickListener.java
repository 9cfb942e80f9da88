/*
 * Maps a tapped row of the filter strip to a filter: the row position indexes
 * FilterAdjuster.getFilters(), the same list ImageEditFragment gives its FilterAdapter, so
 * positions match; setFilter applies it and requestRender redraws the preview.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calvovio.feed.model.FilterItem;
import com.calvovio.filter.sample.FilterAdjuster;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
	final ImageEditFragment fragment;

	FilterItemClickListener(ImageEditFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.setFilter(FilterAdjuster.createFilter(fragment.getEditActivity(),
				((FilterItem) FilterAdjuster.getFilters().get(position)).type));
		fragment.gpuImageView.requestRender();
	}
}
