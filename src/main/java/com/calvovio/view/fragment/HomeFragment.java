/*
 * Hosts the home screen, which is a ViewPager of two feed tabs under a PagerSlidingTabStrip, with
 * the title bar buttons found and hidden. findViews locates the pager and the strip, and bindViews
 * finds the title bar and the main layout. initData builds the tab list, the adapter and the strip
 * link, and bindListeners wires the buttons and the strip. refresh reaches the visible tab through
 * fragmentCache, which HomeTabAdapter fills as it creates pages.
 */
package com.calvovio.view.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.Tag;
import com.calvovio.view.ui.MainLayout;
import com.calvovio.view.ui.PagerSlidingTabStrip;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class HomeFragment extends BaseFragment {
	protected static final int PAGE_MARGIN = 50;

	private ArrayList<Tag> tabItems = new ArrayList<Tag>();

	private static final int DEFAULT_TAB = 1;

	private MainLayout mainLayout;

	private ViewPager pager;
	private PagerSlidingTabStrip tabStrip;
	private HomeTabAdapter adapter;
	private ImageButton rightButton;
	private ImageButton leftButton;
	private ImageView titleImage;

	private TipFragment currentFragment;

	/**
	 * Maps each tab position to the fragment HomeTabAdapter last created for it; the keys are
	 * weak, so entries can vanish, and refresh then does nothing.
	 */
	private WeakHashMap<Integer, BaseFragment> fragmentCache = new WeakHashMap<Integer, BaseFragment>();

	@Override
	public String getTitle() {
		return null;
	}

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
	public View createContentView(LayoutInflater inflater, ViewGroup parent) {
		return layoutInflater.inflate(R.layout.fg_home, parent, false);
	}

	private int currentColor = R.color.WHITE;

	@Override
	public void initData() {

		// Builds two tabs, named by the two strings and given the ids 3 and -4; their order here
		// is their page order in the pager.
		String[] names = new String[] { "推荐", "关注" };
		int[] tags = new int[] { 3, -4 };
		for (int i = 0; i < tags.length; i++) {
			Tag meta = new Tag();
			meta.name = names[i];
			meta.id = tags[i];
			tabItems.add(meta);
		}

		// Zero dip converts to zero pixels, so pages sit with no gap between them.
		int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
		pager.setPageMargin(margin);

		adapter = new HomeTabAdapter(getChildFragmentManager());

		pager.setAdapter(adapter);

		tabStrip.setViewPager(pager);

		// Applies the starting white indicator and records it in currentColor for
		// onSaveInstanceState.
		applyTabColor(currentColor);

	}

	private void applyTabColor(int color) {
		tabStrip.setIndicatorColorResource(color);
		tabStrip.setPositionTag("homePosition");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

		}
		currentColor = color;
	}

	public void onColorTagClick(View v) {
		// The clicked view's tag must be a color string that Color.parseColor accepts, such as
		// "#FF0000"; anything else throws IllegalArgumentException.
		tabStrip.setIndicatorColor(Color.parseColor(v.getTag().toString()));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentColor", currentColor);
	}

	@Override
	protected void bindViews(View view) {

		this.mainLayout = (MainLayout) view.findViewById(R.id.home_main);
		getMainActivity().setMainLayout(mainLayout);
		rightButton = (ImageButton) view.findViewById(R.id.title_right);
		leftButton = (ImageButton) view.findViewById(R.id.title_left);
		// Both title buttons are hidden, though bindListeners still gives them click listeners.
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		titleImage = (ImageView) view.findViewById(R.id.title_txt_image);

	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new HomeLeftClickListener(this));
		rightButton.setOnClickListener(new HomeRightClickListener(this));
		tabStrip.setOnPageChangeListener(new HomePageChangeListener(this));

	}

	@Override
	public void findViews(View view) {
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.home_tabs);
		pager = (ViewPager) view.findViewById(R.id.home_pager);
		pager.setOffscreenPageLimit(1);

	}

	@Override
	public void onTabChanged(int index) {
	}

	@Override
	public void refresh() {
		// Refreshes only the page at the pager's current index, and only if a fragment is cached
		// for it.
		BaseFragment fragment = fragmentCache.get(pager.getCurrentItem());
		if (fragment != null) {
			fragment.refresh();
		}
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	public class HomeTabAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

		public HomeTabAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabItems.get(position).name;
		}

		@Override
		public int getCount() {
			return tabItems.size();
		}

		// pages are always rebuilt when the data set changes
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			// Every page starts as a PagedListFragment with its tab under ARG_KEY. Position 0
			// swaps in a BannerFragment, which keeps those arguments, and position 1 returns a
			// TipFragment that also becomes currentFragment.
			BaseFragment fragment = new PagedListFragment();
			Bundle args = new Bundle();
			args.putSerializable(PagedListFragment.ARG_KEY,
					tabItems.get(position));
			if (position == 0) {
				fragment = new BannerFragment();
			}

			if (position == 1) {
				TipFragment tipFragment = new TipFragment();
				Bundle tipArgs = new Bundle();
				args.putSerializable(PagedListFragment.ARG_KEY,
						tabItems.get(position));
				tipFragment.setArguments(tipArgs);
				currentFragment = tipFragment;
				fragmentCache.put(position, currentFragment);
				fragment = tipFragment;
			} else {
				fragment.setArguments(args);
				// Each created page is cached by position, replacing any earlier fragment for that
				// slot.
				fragmentCache.put(position, fragment);
			}

			return fragment;
		}
	}
}
