/*
 * Shows one user's feed as a paged list. initData builds a FeedAdapter over the shared items list
 * and starts the first load, loadFeed requests the URL from buildFeedUrl, and FeedResponseHandler
 * fills items and toggles the empty-state tips. Paging state is page plus the list view's tag:
 * loadFeed sets the tag to "true" on a first load, the response handler sets it to "false" when a
 * page comes back empty, and FeedLoadMoreListener reads it to decide whether to fetch more. Row
 * image loads pass through loadImage, which holds them in pendingImages while the fragment is not
 * visible to the user.
 */
package com.calvovio.view.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.adapter.FeedAdapter;
import com.calvovio.feed.model.Article;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.pulltorefresh.PullToTopRefreshListView;
import com.calvovio.view.ui.ExtendedListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class FeedListFragment extends BaseFragment implements
		AbsListView.OnScrollListener {
	public static final String KEY_ARG = "key";

	protected static final int PAGE_SIZE = 50;


	ExtendedListView listView;
	RelativeLayout timeLineLayout;
	ProgressBar progressBar;
	RelativeLayout otherTipLayout;
	RelativeLayout meTipLayout;
	private Button tipButton;

	protected PullToTopRefreshListView pullListView;
	FeedAdapter adapter;
	/**
	 * Only the values "other" and "me" change behaviour; any other value leaves the header
	 * unpadded and both tips untouched.
	 */
	String type = null;
	private String uid = null;

	/**
	 * Number of the next page to request. A first load resets it to 1, and buildFeedUrl
	 * post-increments it.
	 */
	protected int page = 1;
	/**
	 * Backing list shared with FeedAdapter; the response handler clears and appends to it, and its
	 * size decides whether a tip shows.
	 */
	protected final ArrayList<Article> items = new ArrayList<Article>();
	/**
	 * Holds one request per view, so a view asked for twice before becoming visible keeps only its
	 * latest request.
	 */
	private final WeakHashMap<RecyclingImageView, ImageRequest> pendingImages = new WeakHashMap<RecyclingImageView, ImageRequest>();

	// lets the item listener reach the private image loader
	static void loadImageFor(FeedListFragment fragment, RecyclingImageView image, ImageRequest request) {
		fragment.loadImage(image, request);
	}

	/**
	 * uid is read in buildFeedUrl for the feed URL. type is read in findViews for header padding and in
	 * FeedResponseHandler for the tips.
	 */
	public static FeedListFragment newInstance(String uid,String type) {
		FeedListFragment fragment = new FeedListFragment();
		Bundle args = new Bundle();
		args.putString("uid", uid);
		args.putString("type",type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			this.uid = arguments.getString("uid");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public AsyncHttpClient getHttpClient() {
		return getHostActivity().getHttpClient();
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return (MainActivity) getActivity();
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
		return layoutInflater.inflate(R.layout.feed_fragment, container, false);
	}

	@Override
	public void initData() {
		// The adapter wraps items itself, so later changes to items show after
		// notifyDataSetChanged without a new adapter.
		adapter = new FeedAdapter(getHostActivity(),
				R.layout.feed_mixed_fragment_item, items);
		listView.setAdapter(adapter);
		loadFeed(true);
	}

	@Override
	protected void bindViews(View rootView) {
	}

	@Override
	public void bindListeners() {
		tipButton.setOnClickListener(new FeedTipClickListener(this));
		listView.setOnScrollListener(this);
		listView.setOnLoadMoreListener(
				new FeedLoadMoreListener(this));
		// adapter is created in initData, so initData must run before bindListeners.
		adapter.setListener(new FeedItemListener(FeedListFragment.this));
	}

	private void loadImage(RecyclingImageView image, ImageRequest request) {
		// Requests made while getUserVisibleHint() is false are queued and only loaded on setUserVisibleHint(true).
		if (getUserVisibleHint()) {
			getHostActivity().getImageLoader().loadImage(request, image);
		} else {
			pendingImages.put(image, request);
		}
	}

	/**
	 * Loads every queued request into its view, then empties the queue so a later visibility
	 * change does not load them again.
	 */
	private void refreshPendingImages() {
		for (RecyclingImageView image : pendingImages.keySet()) {
			getHostActivity().getImageLoader().loadImage(pendingImages.get(image), image);
		}

		pendingImages.clear();
	}

	@Override
	public void setUserVisibleHint(boolean userVisibleHint) {
		// The flush calls the image loader directly, so it works even though the new hint is only
		// stored afterwards.
		if (userVisibleHint) {
			refreshPendingImages();
		}
		super.setUserVisibleHint(userVisibleHint);
	}

	@Override
	public void onDestroyView() {
		pendingImages.clear();

		super.onDestroyView();
	}

	@Override
	public void findViews(View rootView) {
		listView = (ExtendedListView) rootView.findViewById(R.id.list_view);
		timeLineLayout = (RelativeLayout) rootView
				.findViewById(R.id.time_line);
		otherTipLayout = (RelativeLayout) rootView.findViewById(R.id.tip_lay_other);
		meTipLayout = (RelativeLayout) rootView.findViewById(R.id.tip_lay_me);
		tipButton = (Button) rootView.findViewById(R.id.tip_btn);
		Bundle arguments = getArguments();
		if (arguments != null) {
			type = arguments.getString("type") + "";
		}
		// This placeholder header takes list position 0, which is why adjustScroll treats position
		// 1 as the first real row.
		View view = layoutInflater.inflate(R.layout.view_header_placeholder, listView, false);
		Resources resources = getResources();
		if (type !=null && type.equals("other")) {
			view.setPadding(0, resources.getDimensionPixelSize(R.dimen.header_height), 0, 0);
		}else if(type !=null && type.equals("me")){
			view.setPadding(0, resources.getDimensionPixelSize(R.dimen.header_height), 0, 0);
		}
		listView.addHeaderView(view);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.feedprogressBar1);
	}

	@Override
	public void adjustScroll(int currentPage) {
		// Skipped only when the offset is 0 and the list is already past the placeholder. Example:
		// offset 0 with first visible position 3 leaves the list alone; offset 0 at position 0
		// puts row 1 at the top.
		if (currentPage != 0 || listView.getFirstVisiblePosition() < 1)
			listView.setSelectionFromTop(1, currentPage);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwarded only while getUserVisibleHint() is true and a holder is set, with 0 as the last argument.
		if (scrollHolder != null && this.getUserVisibleHint())
			scrollHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, 0);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public String buildFeedUrl() {
		// Every call consumes a page number: with page 1 the URL asks for page 1 and page becomes
		// 2, so call it once per request.
		return String.format(ApiEndpoints.userFeedUrl(), uid, page++);
	}

	// 刷新feed list
	protected void loadFeed(boolean isFirst) {
		// Resetting the tag to "true" lets load-more work again after an earlier empty page ended
		// it.
		if (isFirst) {
			page = 1;
			listView.setTag("true");
		}
		// isFirst tells the handler whether to replace or append items, and whether to roll page
		// back on failure.
		getHttpClient().get(getHostActivity(),
				buildFeedUrl(),
				new FeedResponseHandler(this,
						isFirst));
	}

	@Override
	public void refresh() {
		loadFeed(true);
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}
}
