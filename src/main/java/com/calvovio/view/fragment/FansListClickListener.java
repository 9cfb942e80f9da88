package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.aoguan.R;

/**
 * Passes the profile's user to FollowingListFragment under "AKEY". The profile reloads when that list
 * asks for a refresh.
 */
class FansListClickListener implements View.OnClickListener {
    final UserProfileFragment owner;

    FansListClickListener(UserProfileFragment fragment)
    {
      this.owner = fragment;
    }

    @Override
    public void onClick(View v)
    {
      FollowingListFragment list = new FollowingListFragment();
      Bundle args = new Bundle();
      args.putSerializable("AKEY", this.owner.user);
      list.setArguments(args);
      list.setCallback(new FansListRefreshListener(this));
      this.owner.getMainActivity().showFragment(list, R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
  }
