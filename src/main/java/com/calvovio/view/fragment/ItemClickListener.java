/*
 * Receives taps on user search result rows but does nothing with them, so a tap has no effect.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final UserSearchFragment fragment;

	ItemClickListener(UserSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
