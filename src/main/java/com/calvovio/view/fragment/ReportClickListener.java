package com.calvovio.view.fragment;

import android.view.View;

import com.aoguan.R;

/**
 * Opens ReportActionHelper for the shown profile; closing it reloads this fragment's header.
 */
class ReportClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    ReportClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getMainActivity().showFragment(ReportActionHelper.newInstance(this.fragment.userProfile, new ReportCallback(this)), R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
}
