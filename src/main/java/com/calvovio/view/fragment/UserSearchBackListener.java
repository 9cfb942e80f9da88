/*
 * A tap on the search screen's back control calls goBack() on the main activity.
 */
package com.calvovio.view.fragment;

import android.view.View;

class UserSearchBackListener implements View.OnClickListener {
	final UserSearchFragment fragment;

	UserSearchBackListener(UserSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.getMainActivity().goBack();
	}
}
