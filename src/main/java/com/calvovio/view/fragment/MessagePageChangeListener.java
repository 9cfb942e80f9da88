package com.calvovio.view.fragment;

import android.support.v4.view.ViewPager;

/**
 * All three callbacks are empty, so page changes on the tab strip trigger no extra work here.
 */
class MessagePageChangeListener implements ViewPager.e {
    final MessageTabFragment owner;

    MessagePageChangeListener(MessageTabFragment o)
    {
      owner = o;
    }

    @Override
    public void a(int position)
    {
    }

    @Override
    public void a(int position, float positionOffset, int offsetPixels)
    {
    }

    @Override
    public void b(int state)
    {
    }
  }
