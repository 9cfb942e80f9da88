package com.calvovio.view.fragment;

import android.view.View;

import com.aoguan.R;

class UserInfoClickListener implements View.OnClickListener {

	final UserInfoFragment fragment;
	

	UserInfoClickListener(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Only the title-bar left button acts; every other id is ignored.
		switch (v.getId()) {
		case R.id.title_left:
			android.support.v4.app.FragmentTransaction localAj = fragment.getMainActivity().getSupportFragmentManager().beginTransaction();
			localAj.remove(fragment);
			localAj.commit();
			break;
		default:
			break;
		}
	}
}
