/*
 * Shows a paged list of user profiles for the user id given to newInstance. initData requests the
 * first page, then puts a FavoriteAdapter over the shared items list. FavoriteListResponseHandler
 * appends each page to items and notifies the adapter. FavoriteLoadMoreListener asks for the next
 * page until an empty page has set the list view's tag to "false". Avatar loads coming from the
 * adapter wait in pendingImages while the fragment is not visible, and run when
 * setUserVisibleHint(true) arrives.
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
import java.util.WeakHashMap;

public class FavoriteListFragment extends BaseFragment {

	public static final String KEY_ARG = "FKEY";

	private String userId;

	LoadMoreListView listView;

	FavoriteAdapter adapter;

	/**
	 * The adapter is built over this same list instance, and FavoriteListResponseHandler adds to
	 * it, so it has to be changed in place rather than replaced.
	 */
	final ArrayList<UserProfile> items = new ArrayList<UserProfile>();

	/**
	 * Image requests made while getUserVisibleHint() is false wait here. Keys are weak, so dropped views don't stay
	 * alive, and a newer request for the same view replaces the older one.
	 */
	private final WeakHashMap<RecyclingImageView, ImageRequest> pendingImages = new WeakHashMap<RecyclingImageView, ImageRequest>();

	// Lets the adapter callback reach the private image loader
	static void bindImage(FavoriteListFragment fragment, RecyclingImageView cimage, ImageRequest imageRequest) {
		fragment.loadOrQueueImage(cimage, imageRequest);
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	public static FavoriteListFragment newInstance(String uid) {
		FavoriteListFragment fragment = new FavoriteListFragment();
		Bundle args = new Bundle();
		args.putString(KEY_ARG, uid);
		// userId travels under KEY_ARG and is read back in onCreate.
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle args) {
		super.onCreate(args);
		userId = getArguments().getString(KEY_ARG);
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
		return layoutInflater
				.inflate(R.layout.fg_fav_pager, container, false);
	}

	@Override
	public void initData() {
		loadPage();
		adapter = new FavoriteAdapter(context, R.layout.fg_fav_item, items);
		adapter.setOnItemImageListener(new FavoriteImageCallback(this));
		listView.setAdapter(adapter);
		showTitle();
	}

	/**
	 * Page to request next, starting at 1. loadPage sends the current value and then increments
	 * it, so successive calls ask for pages 1, 2, 3 and so on; nothing here resets it.
	 */
	protected int pageNumber = 1;

	/**
	 * Formats favoriteListUrl with userId and the page number. The number advances as soon as the
	 * request is sent, whatever the outcome of that request.
	 */
	final void loadPage() {
		getHttpClient().get(getMainActivity(),
				String.format(ApiEndpoints.favoriteListUrl(), userId, pageNumber++),
				new FavoriteListResponseHandler(this));
	}

	@Override
	protected void bindViews(View containerView) {

	}

	@Override
	public void bindListeners() {
		listView.setOnLoadMoreListener(new FavoriteLoadMoreListener(this));
		leftButton.setOnClickListener(new FavoriteListBackListener(this));
	}

	public void showTitle() {
		titleText.setText("赞过的用户");
	}

	@Override
	public void refresh() {

	}

	@Override
	public void findViews(View root) {
		listView = (LoadMoreListView) root.findViewById(R.id.fd_favlist);
		rightButton = (ImageButton) root.findViewById(R.id.title_right);
		leftButton = (ImageButton) root.findViewById(R.id.title_left);
		titleText = (TextView) root.findViewById(R.id.title_txt);
		leftButton.setImageResource(R.drawable.top_back_iv);
		rightButton.setVisibility(View.GONE);
	}

	private void loadOrQueueImage(RecyclingImageView cimage, ImageRequest imageRequest) {
		// Displays now only when getUserVisibleHint() is true; otherwise the request waits for flushPendingImages.
		if (getUserVisibleHint()) {
			getMainActivity().getImageLoader().loadImage(imageRequest, cimage);
		} else {
			pendingImages.put(cimage, imageRequest);
		}
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		// Queued requests start before super records the new hint. flushPendingImages loads them
		// directly and does not check the hint.
		if (visible)
			flushPendingImages();
		super.setUserVisibleHint(visible);
	}

	/**
	 * Loads each queued view's most recent request, then empties the map. Views the garbage
	 * collector has already dropped are no longer keys of the weak map, so they are skipped.
	 */
	private void flushPendingImages() {
		for (RecyclingImageView recyclingImageView : pendingImages.keySet()) {
			getMainActivity().getImageLoader().loadImage(pendingImages.get(recyclingImageView),
					recyclingImageView);
		}
		pendingImages.clear();
	}

	@Override
	public void onDestroyView() {
		// Drops queued requests, so a later visibility change cannot load images into views from
		// the destroyed layout.
		pendingImages.clear();
		super.onDestroyView();
	}

	@Override
	public void onTabChanged(int position) {

	}

	private TextView titleText;

	private ImageButton leftButton;
	private ImageButton rightButton;

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

}
