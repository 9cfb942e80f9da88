/*
 * Hosts three message pages in a ViewPager under a PagerSlidingTabStrip. initData sets a zero page
 * margin, attaches a MessagePagerAdapter built on the child fragment manager and links the strip
 * to the pager. The adapter creates page fragments on demand and records each in fragmentCache by
 * position, and refresh uses that cache to pass a refresh to the current page. findViews must run
 * before initData and bindListeners, since both use the pager and strip it looks up.
 */
package com.calvovio.view.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.view.ui.PagerSlidingTabStrip;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;

import java.util.WeakHashMap;

public class MessageTabFragment extends BaseFragment {
	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;
	private MessagePagerAdapter pagerAdapter;

	protected static final int PAGE_SIZE = 50;

	/**
	 * Order must match the cases in MessagePagerAdapter.getItem(int): index 0 is DynamicFeedFragment, 1
	 * is MessagePraiseFragment, 2 is MessageWebFragment.
	 */
	private String[] titles = {"好友动态", "我的消息", "评论"};
	/**
	 * Holds a colour resource id, not a colour value; applyIndicatorColor records it, and
	 * onSaveInstanceState writes it under "currentColor".
	 */
	private int currentColor = R.color.BLACK;
	private LinearLayout rootLayout;
	/**
	 * Keys are boxed positions 0 to 2, which come from the Integer cache, so the weak keys never
	 * clear them. A later getItem for the same position replaces the entry.
	 */
	private WeakHashMap<Integer, BaseFragment> fragmentCache = new WeakHashMap<Integer, BaseFragment>();

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public AsyncHttpClient getHttpClient() {
		return getMainActivity().getHttpClient();
	}
	
	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_msg, container, false);
	}

	@Override
	public void initData() {
		// Converting 0 dip gives 0 px at any density, so the pages sit with no gap.
		int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
		pager.setPageMargin(margin);
		// The child fragment manager ties the page fragments to this fragment rather than to the
		// activity.
		pagerAdapter = new MessagePagerAdapter(getChildFragmentManager());

		pager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(pager);
		applyIndicatorColor(currentColor);
	}

	private void applyIndicatorColor(int indicatorColorResId) {
		tabStrip.setIndicatorColorResource(indicatorColorResId);
		tabStrip.setPositionTag("msgPosition");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		}
		this.currentColor = indicatorColorResId;
	}

	public void onColorTagSelected(View v) {
		// The view's tag must hold a string that Color.parseColor accepts, such as "#FF0000".
		// Unlike applyIndicatorColor, this leaves currentColor unchanged, so the saved state keeps
		// the earlier resource id.
		tabStrip.setIndicatorColor(Color.parseColor(v.getTag().toString()));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentColor", currentColor);
	}

	@Override
	protected void bindViews(View rootView) {
		rootLayout = (LinearLayout) rootView.findViewById(R.id.home_main);
	}

	@Override
	public void bindListeners() {
		tabStrip.setOnPageChangeListener(new MessagePageChangeListener(this));
	}

	@Override
	public void findViews(View rootView) {
		tabStrip = (PagerSlidingTabStrip) rootView
				.findViewById(R.id.home_msgtabs);
		pager = (ViewPager) rootView.findViewById(R.id.home_msgpager);
		// Keeps one page on either side alive; with three tabs, the middle one keeps all created.
		pager.setOffscreenPageLimit(1);
	}

	@Override
	public void adjustScroll(int currentPage) {

	}

	@Override
	public void refresh() {
		// Uses the fragment that getItem last built for the current position; if that position has
		// not been built yet, nothing is refreshed. Example: on the second tab, key 1 gives the
		// latest MessagePraiseFragment.
		BaseFragment fragment = fragmentCache.get(pager.getCurrentItem());
		if (fragment != null) {
			fragment.refresh();
		}
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	public class MessagePagerAdapter extends FragmentStatePagerAdapter {


		public MessagePagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Positions index titles directly, so a position outside 0 to 2 throws
			// ArrayIndexOutOfBoundsException.
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		// pages are always recreated when the data set changes
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		@Override
		public Fragment getItem(int position) {
			 // FragmentStatePagerAdapter calls this only when it has no live fragment for the
			 // position, for example on first display or after a page beyond the offscreen limit
			 // was destroyed, and each call builds a new instance.
			 BaseFragment fragment = null;
		      // Positions other than 0 to 2 yield null; getCount() limits positions to the three titles.
		      switch(position){
		      case 0:
		          fragment = new DynamicFeedFragment();
		          break;
		      case 1:
		          fragment = new MessagePraiseFragment();
		          break;
		      case 2:
		          fragment = new MessageWebFragment();
		          break;
		      }
		      fragmentCache.put(position, fragment);
		      return fragment;
		}
	}
}
