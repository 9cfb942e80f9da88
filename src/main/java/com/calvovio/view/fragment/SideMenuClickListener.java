package com.calvovio.view.fragment;

import android.view.View;

/**
 * The main activity has no side menu: a click steps back.
 */
class SideMenuClickListener implements View.OnClickListener {

	final OtherUserCenterFragment fragment;

	SideMenuClickListener(OtherUserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getMainActivity().goBack();
	}
}
