/*
 * Runs the current user's profile screen: a header with avatar, nickname, counts and signature
 * above a three-page ViewPager of the user's feed, favourites and uploads. The pager adapter
 * registers this fragment as every page's scroll holder, so each page's list scrolling arrives in
 * onScroll. onScroll estimates the scroll distance, slides the header up to a limit, scales and
 * moves the avatar toward the small icon, and hides the info rows. The profile comes from the app,
 * or from saved state under "bundle_key"; initData loads the avatar and requests full profile
 * info. Order matters: onCreate creates scrollOffsets, findViews builds the pager, and initData
 * sets the header sizes that onScroll reads.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.StorageUtils;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.calvovio.view.ui.KenBurnsSupportView;
import com.calvovio.view.ui.PinnedHeaderListView;
import com.calvovio.view.ui.ScrollablePage;
import com.calvovio.view.ui.UserPagerSlidingTabStrip;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.http.RequestParams;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.util.DimenUtil;
import com.nineoldandroids.view.ViewHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 个人中心
 */
public class MyUserCenterFragment extends BaseFragment implements
		ScrollablePage {

	/**
	 * The length of this array is the page count; getItem builds pages only for positions 0 to 2,
	 * so adding a title also needs a matching case there.
	 */
	private static final String[] TAB_TITLES = new String[] { "我的", "收藏", "发布" };

	ImageView userIcon;
	private TextView nicknameView;
	// 配置
	private ImageView settingsIcon;
	private UserPagerSlidingTabStrip tabStrip;

	/**
	 * Holds a color resource id, not an ARGB value; onSaveInstanceState writes it out under
	 * "currentColor".
	 */
	private int currentColor = R.color.maincolor;

	UserCenterPagerAdapter pagerAdapter;

	/**
	 * Keyed by pager position and filled in getItem; refresh reads it to reach the page currently
	 * on screen.
	 */
	private WeakHashMap<Integer, BaseFragment> pageFragments = new WeakHashMap<Integer, BaseFragment>();

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	protected void bindViews(View contentView) {

	}

	@Override
	public AsyncHttpClient getHttpClient() {
		return getMainActivity().getHttpClient();
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	/**
	 * Every data and request method dereferences this profile, so it must be set in onCreateView
	 * before initData or getItem runs.
	 */
	UserProfile userInfo;

	@Override
	public void onCreate(Bundle arguments) {
		super.onCreate(arguments);
		// computeScrollOffset writes into this map, so onCreate must run before any scroll
		// callback.
		scrollOffsets = new HashMap<Integer, Integer>();
	}

	private ViewPager viewPager;
	CircularImageView avatarView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The app's current profile comes first; only when it is null is the copy saved by
		// onSaveInstanceState read back.
		userInfo = getMainActivity().getApp().getUserProfile();
		if (userInfo == null)
			userInfo = (UserProfile) savedInstanceState
					.getSerializable("bundle_key");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_center_pager, container, false);
	}

	View headerView;
	ImageView sexIcon;
	private KenBurnsSupportView headerPicture;

	@Override
	public void findViews(View contentView) {
		headerView = contentView.findViewById(R.id.header);
		userIcon = (ImageView) contentView.findViewById(R.id.user_icon);
		nicknameView = (TextView) contentView.findViewById(R.id.nickname_txt);
		settingsIcon = (ImageView) contentView
				.findViewById(R.id.user_center_set_iv);
		avatarView = (CircularImageView) contentView.findViewById(R.id.center_userico);
		tabStrip = (UserPagerSlidingTabStrip) contentView
				.findViewById(R.id.tabs);
		attentionNumView = (TextView) contentView
				.findViewById(R.id.attention_num);
		followNumView = (TextView) contentView.findViewById(R.id.follow_num);
		picNumView = (TextView) contentView.findViewById(R.id.pic_num);
		followedNumView = (TextView) contentView.findViewById(R.id.followed_num);
		headerPicture = (KenBurnsSupportView) contentView
				.findViewById(R.id.header_picture);
		infoGrid = (GridLayout) contentView
				.findViewById(R.id.other_user_info_gridlayout);
		signatureLayout = (RelativeLayout) contentView
				.findViewById(R.id.user_center_signature_layout);

		headerPicture.setResourceIds(R.drawable.pic1, R.drawable.pic1);
		viewPager = (ViewPager) contentView.findViewById(R.id.pager);
		sexIcon = (ImageView) contentView.findViewById(R.id.sex_iv);
		signatureView = (TextView) contentView.findViewById(R.id.signature_txt);
		// Keeps one page on each side of the current one alive. The 4dp gap between pages is
		// converted to pixels, e.g. 8px at density 2.
		viewPager.setOffscreenPageLimit(1);
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		// Uses the child fragment manager because the pages are nested inside this fragment; the
		// page listener set next is handed to each page as its scroll holder.
		pagerAdapter = new UserCenterPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		pagerAdapter.setPageListener(this);
		tabStrip.setViewPager(viewPager);
		// Page changes reach PageChangeListener through the tab strip, which aligns the newly
		// selected page with the current header position.
		tabStrip.setOnPageChangeListener(new PageChangeListener(this));
		applyTabColor(currentColor);
	}

	/**
	 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager rebuild all
	 * three pages.
	 */
	public void refreshData() {
		initData();
		pagerAdapter.notifyDataSetChanged();
	}

	private GridLayout infoGrid;
	private RelativeLayout signatureLayout;
	TextView followedNumView;

	TextView attentionNumView;
	TextView followNumView;
	TextView picNumView;
	TextView signatureView;

	// 头部高度
	private int headerHeight;

	@SuppressWarnings("deprecation")
	@Override
	public void initData() {
		// The empty-string concatenation means a null nickname shows as the text "null" instead of
		// throwing.
		nicknameView.setText(userInfo.nickname + "");
		// The avatar is requested as a 50dp square, e.g. 100px at density 2.
		int radius = DimenUtil.dipToPx(context, 50);
		headerHeight = getResources().getDimensionPixelSize(
				R.dimen.header_height);
		minHeaderHeight = getResources().getDimensionPixelSize(
				R.dimen.min_header_height);
		// Negative value: how far the header may move up, which is the title height minus the
		// minimum header height. Example: minimum header 200px and title 96px give -104.
		maxScrollOffset = -minHeaderHeight
	            + getResources().getDimensionPixelSize(
	                R.dimen.title_height);
		// The decoded avatar is cached as userInfo.avatarFile under the cache directory, fetched
		// from avatarUrl, and shown in avatarView.
		ImageRequest ir = new ImageRequest(new File(StorageUtils.getCacheDir(),
				userInfo.avatarFile));
		ir.setSize(radius, radius);
		ir.setCompressFormat(Bitmap.CompressFormat.JPEG);
		ir.setUrl(userInfo.avatarUrl);
		getMainActivity().getImageLoader().loadImage(
				ir, avatarView);

		// The local fields are filled first; the server reply to this request is handled by
		// ProfileInfoHandler.
		loadUserHeader();
	}

	private void loadUserHeader() {
		RequestParams params = new RequestParams();
		params.put("id", userInfo.id);
		// Sends the profile id as the "id" query parameter to the user-info endpoint.
		getMainActivity().getHttpClient().get(getMainActivity(),
				ApiEndpoints.getUserInfoUrl(), params,
				new ProfileInfoHandler(this));
	}

	private void applyTabColor(int color) {
		tabStrip.setIndicatorColorResource(color);
		tabStrip.setPositionTag("userPosition");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		}
		// Recorded only after the indicator is updated, so onSaveInstanceState stores the color
		// currently shown.
		currentColor = color;
	}

	public void onColorTagClicked(View v) {
		// The clicked view's tag must be a color string that Color.parseColor accepts, e.g.
		// "#FF0000"; any other value makes parseColor throw IllegalArgumentException.
		tabStrip.setIndicatorColor(Color.parseColor(v.getTag().toString()));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes userInfo under the same "bundle_key" that onCreateView falls back to when the app
		// has no profile.
		outState.putSerializable("bundle_key", userInfo);
		outState.putInt("currentColor", currentColor);
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void bindListeners() {
		followNumView.setOnClickListener(new ShowUserListClickListener(this));
		settingsIcon.setOnClickListener(new SettingsIconClickListener(this));
		attentionNumView.setOnClickListener(new FollowingCountClickListener(this));
		avatarView.setOnClickListener(new ShowInfoDialogListener(this));
		// HeaderLayoutListener runs on every global layout pass of the avatar's view tree, not
		// just once.
		avatarView
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	/**
	 * Each getItem call builds a new page and overwrites that position's entry in both maps, so
	 * the maps always point at the latest instance the pager asked for.
	 */
	public class UserCenterPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
		private ScrollablePage pageListener;
		/**
		 * Position-keyed pages; PageChangeListener reads it to tell the selected page where the
		 * header sits.
		 */
		private android.support.v4.util.SparseArrayCompat<ScrollablePage> fragmentMap = new android.support.v4.util.SparseArrayCompat<ScrollablePage>();

		public UserCenterPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setPageListener(ScrollablePage pageListener) {
			this.pageListener = pageListener;
		}

		public android.support.v4.util.SparseArrayCompat<ScrollablePage> getFragmentMap() {
			return fragmentMap;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TAB_TITLES[position];
		}

		@Override
		public int getCount() {
			return TAB_TITLES.length;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			// A position other than 0, 1 or 2 falls through the switch and returns null.
			BaseFragment fragment = null;
			switch (position) {
			case 0: {
				FeedListFragment feed = FeedListFragment.newInstance(
						userInfo.id, "me");
				fragment = feed;
				// Makes the page report its list scrolling to this fragment's onScroll.
				feed.setScrollHolder(pageListener);
				fragmentMap.put(position, feed);
				pageFragments.put(position, feed);
				break;
			}
			case 1: {
				UserFavedFragment faved = UserFavedFragment
						.newInstance(userInfo.id, "me");
				fragment = faved;
				faved.setScrollHolder(pageListener);
				fragmentMap.put(position, faved);
				pageFragments.put(position, faved);
				break;
			}
			case 2: {
				// My uploads, paged like the other lists.
				UploadedFragment uploaded = UploadedFragment.newInstance(userInfo.id, "me");
				fragment = uploaded;
				uploaded.setScrollHolder(pageListener);
				fragmentMap.put(position, uploaded);
				pageFragments.put(position, uploaded);
				break;
			}
			}
			return fragment;
		}
	}

	@Override
	public void adjustScroll(int state) {

	}

	@Override
	public void onScroll(AbsListView aboutListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pageID) {
		// Worked trace: maxScrollOffset -104 and a scroll of 52 give translation max(-52, -104) =
		// -52. The ratio is -52 / -104 = 0.5, and the accelerate-decelerate curve maps 0.5 to 0.5,
		// so the avatar is halfway to the icon. Past 104px the translation stays at -104 and the
		// ratio at 1.
		int scrollOffset = computeScrollOffset(aboutListView, pageID);
		ViewHelper.setTranslationY(headerView, Math.max(-scrollOffset, maxScrollOffset));
		float ratio = clampFloat(ViewHelper.getTranslationY(headerView) / maxScrollOffset,
				0.0f, 1.0f);
		animateHeader(avatarView, userIcon, INTERPOLATOR.getInterpolation(ratio));
		// Once the list is 15dp or more from its top, the info grid and signature are hidden;
		// scrolling back below that shows them again.
		if (scrollOffset >= DimenUtil.dipToPx(getMainActivity(), 15)) {
			infoGrid.setVisibility(View.GONE);
			signatureLayout.setVisibility(View.GONE);
		} else {
			infoGrid.setVisibility(View.VISIBLE);
			signatureLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Eases the avatar animation: slow at both ends and fastest in the middle.
	 */
	private static AccelerateDecelerateInterpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

	public float clampFloat(float value, float min, float max) {
		// Applies min after max, so if min were larger than max the result would be min.
		return Math.max(Math.min(value, max), min);
	}

	private int maxScrollOffset;
	private int minHeaderHeight;
	/**
	 * Reused on every scroll event so that animateHeader allocates no new rectangles.
	 */
	private RectF headerRect = new RectF();
	private RectF avatarRect = new RectF();

	private RectF captureBounds(RectF rect, View view) {
		// Layout bounds in parent coordinates; translation and scale set through ViewHelper are
		// not included.
		rect.set(view.getLeft(), view.getTop(), view.getRight(),
				view.getBottom());
		return rect;
	}

	/**
	 * Called with avatarView as the moving view and userIcon as its target. The scale is 1 +
	 * (target / own - 1) × schedule, so a 100px view with a 40px target at schedule 0.5 scales to
	 * 0.7. The offsets are the distance between the two rectangle centres times schedule. The Y
	 * offset has headerView's current translation subtracted from it.
	 */
	void animateHeader(View header, View avatar, float schedule) {
		captureBounds(headerRect, header);
		captureBounds(avatarRect, avatar);
		if (headerRect.isEmpty() || avatarRect.isEmpty()) return; // not laid out yet: no size to scale by
		float scalex = 1 + (avatarRect.width() / headerRect.width() - 1)
				* schedule;
		float scaley = 1 + (avatarRect.height() / headerRect.height() - 1)
				* schedule;
		float offsetX = 0.5f * schedule
				* ((avatarRect.left + avatarRect.right) - (headerRect.left + headerRect.right));
		float offsetY = 0.5f * schedule
				* ((avatarRect.top + avatarRect.bottom) - (headerRect.top + headerRect.bottom));
		ViewHelper.setTranslationX(header, offsetX);
		ViewHelper.setTranslationY(header, offsetY - ViewHelper.getTranslationY(headerView));
		ViewHelper.setScaleX(header, scalex);
		ViewHelper.setScaleY(header, scaley);
	}

	private Map<Integer, Integer> scrollOffsets;
	boolean scrolling = false;

	/**
	 * Estimates scroll distance by assuming every row is as tall as the first visible child. A
	 * header height is added once the first row is off screen. No children gives 0, and each
	 * result is also recorded per page id.
	 */
	public int computeScrollOffset(AbsListView view, int pageId) {
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();
		// This block only logs each child's top next to 56dp and does not affect the result.
		if (view instanceof PinnedHeaderListView) {
			for (int i = 0; i < view.getChildCount(); i++) {
				Log.i("aother " + i, view.getChildAt(i).getTop() + "  "
						+ DimenUtil.dipToPx(getMainActivity(), 56));
			}
		}
		// 头部高度

		if (pageId == 1 && firstVisiblePosition != 0) {
			firstVisiblePosition--;
		}
		// Example: first visible position 3, child height 200, top -50 and header height 300 give
		// 300 + 50 + 600 = 950.
		int headerOffset = firstVisiblePosition >= 1 ? headerHeight : 0;
		int scrollOffset = headerOffset + -top + firstVisiblePosition
				* c.getHeight();
		scrollOffsets.put(pageId, scrollOffset);
		return scrollOffset;
	}

	@Override
	public void refresh() {
		// 获取当前Fragment
		BaseFragment fragment = pageFragments.get(viewPager.getCurrentItem());
		// Does nothing if the pager has not created the current page.
		if (fragment != null) {
			fragment.refresh();
		}
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
		// Returning false leaves every key event for other handlers.
		return false;
	}
}
