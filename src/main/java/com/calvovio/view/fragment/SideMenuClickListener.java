package com.calvovio.view.fragment;

import android.view.View;

/**
 * Every click toggles the main activity's side menu.
 */
class SideMenuClickListener implements View.OnClickListener {

	final OtherUserCenterFragment fragment;

	SideMenuClickListener(OtherUserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getMainActivity().toggleSideMenu();
	}
}
