/*
 * Opens InfoDialogFragment over main_root with the user center's userInfo passed as a serializable
 * argument under "AKEY". When the dialog reports it is done, InfoDialogCallback refreshes the user
 * center.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.aoguan.R;

class ShowInfoDialogListener implements View.OnClickListener {

	final MyUserCenterFragment fragment;
	ShowInfoDialogListener(MyUserCenterFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		InfoDialogFragment infodialog = new InfoDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("AKEY", fragment.userInfo);
		infodialog.setArguments(bundle);
		infodialog.setCallback(new InfoDialogCallback(this));
		fragment.getMainActivity().showFragment(infodialog, R.id.main_root,
				R.anim.push_left_in, R.anim.push_left_out,
				R.anim.in_righttoleft, R.anim.out_lefttoright);
	}
}
