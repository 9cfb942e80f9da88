/*
 * Pushes a new UserSearchFragment into R.id.main_root through the owner's MainActivity when
 * clicked, using the same four slide animations as the profile's list screens.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.aoguan.R;

class AddUserClickListener implements View.OnClickListener {
    final UserProfileFragment owner;

    AddUserClickListener(UserProfileFragment fragment)
    {
      this.owner = fragment;
    }

    @Override
    public void onClick(View v)
    {
      this.owner.getMainActivity().showFragment(new UserSearchFragment(), R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
  }
