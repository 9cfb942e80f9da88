/*
 * Item-click listener registered on the search box's suggestion dropdown; it holds the
 * SearchFragment it was created for.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchFragment owner;

	SearchItemClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
