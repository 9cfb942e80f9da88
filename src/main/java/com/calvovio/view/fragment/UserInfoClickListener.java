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
		// The title-bar left button, the finish button and the avatar act; other ids are ignored.
		switch (v.getId()) {
		case R.id.title_left:
			android.support.v4.app.FragmentTransaction transaction = fragment.getMainActivity().getSupportFragmentManager().beginTransaction();
			transaction.remove(fragment);
			transaction.commit();
			break;
		case R.id.finish_person_info_btn:
			fragment.save();
			break;
		case R.id.person_avatar:
			fragment.pickAvatar();
			break;
		default:
			break;
		}
	}
}
