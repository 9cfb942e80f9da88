/*
 * Search home screen. initData requests the tab list, and SearchBrandsCallback fills brands and
 * builds the pager. SearchPagerAdapter makes one page fragment per tag, picks the class by tab
 * name, and records each page by position. SearchTextWatcher refreshes the live pages when the box
 * is emptied. SearchTouchListener calls openSearchResult when the right edge is tapped;
 * openSearchResult passes the query to every live page and pushes a SearchResultFragment.
 */
package com.calvovio.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.Tag;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.ui.PagerSlidingTabStrip;
import com.calvovio.view.ui.SearchMainLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class SearchFragment extends BaseFragment {
	protected static final int PAGE_SIZE = 50;
	PagerSlidingTabStrip tabStrip;

	ViewPager viewPager;

	Drawable clearIcon;

	AutoCompleteTextView searchEdit;
	SearchPagerAdapter pagerAdapter;
	/**
	 * Holds a color resource id, not a color value. It is saved in onSaveInstanceState and passed
	 * to setIndicatorColorResource.
	 */
	int currentColor = R.color.BLACK;
	/**
	 * Replaced wholesale by SearchBrandsCallback. The pager adapter reads tab titles and page
	 * count from it by position.
	 */
	ArrayList<Tag> brands = new ArrayList<Tag>();
	/** {@link WeakHashMap} that maps each position to it's fragment */
	private WeakHashMap<Integer, BaseFragment> fragmentsByPosition = new WeakHashMap<Integer, BaseFragment>();
	/**
	 * Keys are boxed positions. Integer.valueOf caches -128 to 127, so for those positions the key
	 * stays reachable and the entry lasts until a later getItem overwrites it. livePages therefore
	 * filters by isAdded.
	 */
	private WeakHashMap<Integer, SearchPageListener> listenersByPosition = new WeakHashMap<Integer, SearchPageListener>();

	private ImageView titleImage;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private SearchMainLayout searchLayout;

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
		return layoutInflater.inflate(R.layout.fg_search_home_fragment, container, false);
	}

	@Override
	public void initData() {
		// The response goes to SearchBrandsCallback, and the pager has no adapter until it
		// arrives.
		getMainActivity()
				.getHttpClient()
				.get(
						getMainActivity(),
						String.format(ApiEndpoints.searchTabsUrl(), 1,
								1), new SearchBrandsCallback(this));

	}

	void applyIndicatorColor(int color) {

		tabStrip.setIndicatorColorResource(color);

		tabStrip.setPositionTag("searchPosition");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		}

		// Stored for onSaveInstanceState and for SearchBrandsCallback, which reapplies it after
		// rebuilding the tabs.
		currentColor = color;
	}

	public void onColorSelected(View v) {
		// The view's tag must be a color string such as "#FF0000". Color.parseColor throws
		// IllegalArgumentException for unknown formats. Unlike applyIndicatorColor, this sets a
		// color value and leaves currentColor unchanged.
		int color = Color.parseColor(v.getTag().toString());

		tabStrip.setIndicatorColor(color);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentColor", currentColor);
	}

	@Override
	protected void bindViews(View view) {
		searchLayout = (SearchMainLayout) view.findViewById(R.id.search_main);
		getMainActivity().setSearchLayout(searchLayout);
	}

	@Override
	public void bindListeners() {
		// The listener is set on the tab strip; SearchBrandsCallback attaches the strip to the
		// pager later.
		tabStrip.setOnPageChangeListener(new SearchPageChangeListener(this));
		searchEdit.addTextChangedListener(searchTextWatcher);
		// Both listeners are field initializers, so they exist before bindListeners runs.
		searchEdit.setOnTouchListener(searchTouchListener);
		searchEdit.setOnItemClickListener(new SearchItemClickListener(this));
	}

	@Override
	public void findViews(View view) {
		titleImage = (ImageView) view.findViewById(R.id.title_txt_image);
		leftButton = (ImageButton) view.findViewById(R.id.title_left);
		leftButton.setVisibility(View.GONE);
		rightButton = (ImageButton) view.findViewById(R.id.title_right);
		rightButton.setVisibility(View.GONE);
		searchEdit = (AutoCompleteTextView) view.findViewById(R.id.sedit);
		searchEdit.setCursorVisible(true);
		// SearchTextWatcher shows this drawable at the right end of the box when it has text.
		// SearchTouchListener treats lifts within 60 px of that edge as taps on it.
		clearIcon = getResources().getDrawable(R.drawable.tplus_search);
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.search_tabs);
		viewPager = (ViewPager) view.findViewById(R.id.search_pager);
	}

	@Override
	public void onTabChanged(int page) {

	}

	public class SearchPagerAdapter extends FragmentStatePagerAdapter {

		public SearchPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Concatenation turns a null name into the text "null" rather than failing.
			return "" + brands.get(position).name;
		}

		@Override
		public int getCount() {
			return brands.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE: pages are recreated whenever the data changes
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			// Every page gets the same "key" argument. The tab named 品牌 gets a SearchTagFragment,
			// the one named 标签 a TagSearchFragment, and all others a SearchTagPagerFragment.
			Tag brand = brands.get(position);
			BaseFragment fragment = new SearchTagPagerFragment();
			Bundle arg = new Bundle();
			arg.putSerializable("key", brand);
			if (brand.name.equals("品牌")) {
				fragment = new SearchTagFragment();
			}
			if (brand.name.equals("标签")) {
				fragment = new TagSearchFragment();
			}
			fragment.setArguments(arg);
			fragmentsByPosition.put(position, fragment);
			// The cast requires SearchTagFragment and TagSearchFragment to implement
			// SearchPageListener, or getItem throws ClassCastException.
			listenersByPosition.put(position, (SearchPageListener) fragment);
			return fragment;
		}
	}

	private View.OnTouchListener searchTouchListener = new SearchTouchListener(this);

	private TextWatcher searchTextWatcher = new SearchTextWatcher(this);

	void openSearchResult(String query, boolean isFinishInput) {

		// A null or empty query shows a "keyword cannot be empty" toast and neither searches nor
		// navigates.
		if (TextUtils.isEmpty(query)) {
			Toast.makeText(getMainActivity(), "关键字不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		/**
		 * 开始搜索
		 */
		for (SearchPageListener page : livePages()) {
			page.search(query, isFinishInput);
		}
		Fragment fg = new SearchResultFragment();
		Bundle args = new Bundle();
		// Type -1 keeps BrandDetailFragment from adding its brand header, since it does so only
		// for type 1. The query serves as the tag name that SearchResultFragment encodes into the
		// URL.
		Tag brand = new Tag();
		brand.name = query;
		brand.type = -1;
		args.putSerializable("key", brand);
		// Read by BrandDetailFragment.initData as the screen title.
		args.putString("title_name", query);
		fg.setArguments(args);

		getMainActivity()
				.showFragment(
						fg,
						R.id.main_root,
						R.anim.push_left_in,
						R.anim.push_left_out,
						R.anim.in_righttoleft,
						R.anim.out_lefttoright);
	}

	/** Asks each page the pager holds to show its whole list again. */
	final void refreshPages() {
		for (SearchPageListener page : livePages()) {
			page.refresh();
		}
	}

	/** The recorded pages that the pager still holds; it destroys pages far from the current one. */
	private ArrayList<SearchPageListener> livePages() {
		ArrayList<SearchPageListener> pages = new ArrayList<SearchPageListener>();
		for (SearchPageListener page : listenersByPosition.values()) {
			// Every recorded listener is a Fragment made by getItem. isAdded is false once the
			// pager has destroyed that page.
			if (((Fragment) page).isAdded()) {
				pages.add(page);
			}
		}
		return pages;
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the search box's window token, so the box must still be attached.
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	public interface SearchPageListener {
		/**
		 * @param query
		 * @param isWhole
		 *            finish input
		 */
		void search(String query, boolean isWhole);

		void refresh();
	}

	@Override
	public void reload() {
		// Only the current page reloads. The lookup is null if that position was never created or
		// its entry was dropped, and then nothing happens.
		BaseFragment fg = fragmentsByPosition.get(viewPager.getCurrentItem());
		if (fg != null) {
			fg.reload();
		}
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

}
