/*
 * Handles the profile's right title button: a click opens settings through SettingsFragment.show
 * on the owner's MainActivity.
 */
package com.calvovio.view.fragment;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final UserProfileFragment owner;

    SettingsClickListener(UserProfileFragment owner)
    {
      this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
      SettingsFragment.show(this.owner.getMainActivity());
    }
  }
