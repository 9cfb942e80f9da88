/*
 * Builds the following-list screen. initData attaches a FavoriteAdapter over items, writes the
 * follow count into the title and requests the first page. loadFollowers fetches one page per
 * call, and FollowersCallback handles each response. displayOrDeferImage loads an avatar at once
 * while the fragment is visible and queues it in pendingImages otherwise. setUserVisibleHint(true)
 * issues the queue and onDestroyView drops it. findViews must run before initData and
 * bindListeners, because both use the views it looks up.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.adapter.FavoriteAdapter;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.ui.LoadMoreListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Paged list of the users that the UserProfile passed to newInstance follows. Avatar loads are held
 * back until the fragment becomes visible.
 */
public class FollowingListFragment extends BaseFragment {
	/**
	 * Bundle key under which newInstance stores the serialized UserProfile and onCreate reads it
	 * back.
	 */
	public static final String ARG_KEY = "AKEY";
	LoadMoreListView list;

	UserProfile user;

	FavoriteAdapter adapter;

	/**
	 * Held in a field rather than in the arguments, so a fragment recreated by the system has it
	 * null until setCallback runs again. onKeyEvent checks for null.
	 */
	FavoriteCallback callback;

	private ImageButton rightButton;
	private ImageButton backButton;
	TextView titleView;

	/**
	 * The adapter is built over this one list instance.
	 */
	final ArrayList<UserProfile> items = new ArrayList<UserProfile>();

	/**
	 * Keyed weakly by image view, so entries for collected views drop out. A recycled view that
	 * asks again replaces its earlier pending request.
	 */
	private final WeakHashMap<RecyclingImageView, ImageRequest> pendingImages = new WeakHashMap<RecyclingImageView, ImageRequest>();

	/**
	 * Starts at 1. loadFollowers post-increments it, so after the first request it holds 2, the
	 * next page to fetch.
	 */
	protected int page = 1;

	interface FavoriteCallback {
		void onBackPressed();
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	public void setCallback(FavoriteCallback callback) {
		this.callback = callback;
	}

	/**
	 * The user goes into the arguments bundle, which survives recreation; the callback is set
	 * directly on the instance.
	 */
	public static FollowingListFragment newInstance(UserProfile user,
			FavoriteCallback callback) {
		FollowingListFragment userListFragment = new FollowingListFragment();
		Bundle arg = new Bundle();
		arg.putSerializable(ARG_KEY, user);
		userListFragment.setArguments(arg);
		userListFragment.setCallback(callback);
		return userListFragment;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// user stays null if the arguments lack ARG_KEY. refreshFollowCount then throws
		// NullPointerException.
		user = (UserProfile) getArguments().get(ARG_KEY);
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
		return layoutInflater.inflate(R.layout.fg_fav_pager, container, false);
	}

	@Override
	public void initData() {
		adapter = new FavoriteAdapter(context, R.layout.fg_fav_item, items);
		adapter.setOnItemImageListener(new AvatarLoadListener(this));
		list.setAdapter(adapter);
		// The title shows the count already in user before any followers are loaded.
		refreshFollowCount();
		loadFollowers();
	}

	@Override
	protected void bindViews(View view) {
	}

	@Override
	public void bindListeners() {
		list.setOnLoadMoreListener(new FollowingLoadMoreListener(this));
		backButton.setOnClickListener(new FollowingListBackListener(this));
		list.setOnItemClickListener(new UserRowClickListener(this));
	}

	final void loadFollowers() {
		// The arguments are user id, then page, matching listUrl's pattern. For user 42, the first
		// call asks for page 1 and the second for page 2.
		getHttpClient().get(
				context,
				String.format(
						listUrl(), user.id, page++),
				new FollowersCallback(this));
	}

	/** The list's URL pattern (user id, page): the users this user follows. */
	String listUrl() {
		// A subclass can override this to page through another list, as long as it keeps the same
		// argument order.
		return ApiEndpoints.attentionListUrl();
	}

	public void refreshFollowCount() {
		// Reads the count from user on each call, so callers update user.attentionCount before
		// calling this.
		titleView.setText("已关注 " + user.attentionCount + " 人");
	}

	@Override
	public void findViews(View view) {
		list = (LoadMoreListView) view.findViewById(R.id.fd_favlist);
		rightButton = (ImageButton) view.findViewById(R.id.title_right);
		backButton = (ImageButton) view.findViewById(R.id.title_left);
		titleView = (TextView) view.findViewById(R.id.title_txt);
		titleView.setTextColor(getResources().getColor(R.color.BLACK));
		backButton.setImageResource(R.drawable.title_back);
		rightButton.setVisibility(View.GONE);
	}

	@Override
	public void onTabChanged(int page) {

	}

	// load now while visible, otherwise keep the request until the page is shown
	void displayOrDeferImage(
			RecyclingImageView imageView,
			ImageRequest request) {
		// Outside a ViewPager the hint keeps its default of true, so requests load at once.
		if (getUserVisibleHint()) {
			getMainActivity().getImageLoader().loadImage(request, imageView);
		} else {
			pendingImages.put(imageView, request);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only a change to visible flushes the queue. After the fragment is hidden, new requests
		// queue until it is shown again.
		if (isVisibleToUser) {
			flushPendingImages();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void flushPendingImages() {
		// Each pending request is issued once. The queue is emptied afterwards so nothing loads
		// twice.
		Set<RecyclingImageView> imageSet = pendingImages.keySet();
		for (RecyclingImageView recyclingImageView : imageSet) {
			getMainActivity().getImageLoader().loadImage(
					pendingImages.get(recyclingImageView),
					recyclingImageView);
		}
		pendingImages.clear();
	}

	@Override
	public void onDestroyView() {
		// Queued requests refer to image views of the view hierarchy being destroyed, so they are
		// dropped with it.
		pendingImages.clear();
		super.onDestroyView();
	}

	@Override
	public void reload() {

	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// keyCode and event are not inspected, so every event that reaches this method calls the
		// callback. Returning false leaves the event unconsumed.
		if (callback != null) {
			callback.onBackPressed();
		}
		return false;
	}
}
