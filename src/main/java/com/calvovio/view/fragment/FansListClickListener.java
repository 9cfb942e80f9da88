package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.aoguan.R;

/**
 * Passes the profile's user to FansListFragment under "AKEY". The profile reloads when that list
 * asks for a refresh.
 */
class FansListClickListener implements View.OnClickListener {
    final UserProfileFragment owner;

    FansListClickListener(UserProfileFragment paramUserProfileFragment)
    {
      this.owner = paramUserProfileFragment;
    }

    @Override
    public void onClick(View paramView)
    {
      FollowingListFragment localFansListFragment = new FollowingListFragment();
      Bundle localBundle = new Bundle();
      localBundle.putSerializable("AKEY", this.owner.user);
      localFansListFragment.setArguments(localBundle);
      localFansListFragment.setCallback(new FansListRefreshListener(this));
      this.owner.getMainActivity().showFragment(localFansListFragment, R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
  }
