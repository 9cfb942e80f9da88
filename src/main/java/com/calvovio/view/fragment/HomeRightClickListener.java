/*
 * Opens UserSearchFragment in the main_root container of the home fragment's MainActivity, with
 * four push and slide animations, when the right title button is tapped.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.aoguan.R;

class HomeRightClickListener implements View.OnClickListener {
	final HomeFragment home;

	HomeRightClickListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		home.getMainActivity().showFragment(new UserSearchFragment(),
				R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
				R.anim.in_righttoleft, R.anim.out_lefttoright);
	}
}
