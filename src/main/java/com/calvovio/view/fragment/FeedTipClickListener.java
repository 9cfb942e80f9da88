/*
 * Handles the feed's tip button: a click asks the owning fragment's MainActivity to open the
 * album.
 */
package com.calvovio.view.fragment;

import android.view.View;

class FeedTipClickListener implements View.OnClickListener {
    final FeedListFragment owner;

    FeedTipClickListener(FeedListFragment o)
    {
      owner = o;
    }

    @Override
    public void onClick(View v)
    {
    	owner.getMainActivity().openAlbum();
    }
  }
