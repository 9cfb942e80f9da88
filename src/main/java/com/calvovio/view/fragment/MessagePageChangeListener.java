/*
 * Page-change listener registered on the message tab strip. Selecting, scrolling or settling a
 * page does nothing here, so tab switches change no fragment state.
 */
package com.calvovio.view.fragment;

import android.support.v4.view.ViewPager;

class MessagePageChangeListener implements ViewPager.OnPageChangeListener {
    final MessageTabFragment owner;

    MessagePageChangeListener(MessageTabFragment o)
    {
      owner = o;
    }

    @Override
    public void onPageSelected(int position)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int offsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
  }
