/*
 * Shows one feed tab as a pull-to-refresh list of articles loaded page by page. initData wraps
 * ArticleAdapter in a bottom-swing animation adapter and requests the first page. loadData builds
 * the page URL and sends a GET whose ArticlePageCallback fills items and clears the progress and
 * refresh states. LoadMoreListener, PullRefreshListener and refresh drive later requests, and
 * image loads are queued while the tab is hidden and sent once it becomes visible.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.adapter.ArticleAdapter;
import com.calvovio.feed.model.Article;
import com.calvovio.feed.model.Tag;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.pulltorefresh.PullToPinnedHeaderRefreshListView;
import com.calvovio.view.ui.PinnedHeaderListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class PagedListFragment extends BaseFragment {

	public static final String ARG_KEY = "key";

	protected static final int PAGE_SIZE = 50;

	protected PullToPinnedHeaderRefreshListView refreshLayout;
	protected PinnedHeaderListView listView;

	protected ArticleAdapter adapter;
	/**
	 * This list backs the adapter directly; ArticlePageCallback adds to it and clears it, then
	 * notifies the adapter.
	 */
	protected final ArrayList<Article> items = new ArrayList<Article>();
	/**
	 * Next page number to request. buildPageUrl uses it and then increments it, so it is 2 after
	 * the first request; a failed load-more steps it back.
	 */
	protected int page = 1;
	public String pageUrl = ApiEndpoints.getListUrl();
	protected Tag tag = null;

	/**
	 * Holds pending image loads by view; a later request for the same view replaces the earlier
	 * one, and weak keys let dropped views fall out.
	 */
	private final WeakHashMap<RecyclingImageView, ImageRequest> imageRequests = new WeakHashMap<RecyclingImageView, ImageRequest>();

	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		try {
			tag = (Tag) args.getSerializable(ARG_KEY);
		} catch (Exception ex) {
			// without arguments the tab stays unset
		}

		super.onCreate(savedInstanceState);
	}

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
		return layoutInflater.inflate(R.layout.fg_home_pager, parent, false);
	}

	@Override
	public void initData() {
		adapter = new ArticleAdapter(context, items);
		com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter wrapped = new com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter(
				adapter);
		wrapped.setInitialDelayMillis(500L);
		wrapped.setAbsListView(listView);
		listView.setAdapter(wrapped);
		// This is not a reload: page is still 1, so the call asks for the first page and appends
		// it.
		loadData(false);
	}

	@Override
	protected void bindViews(View view) {

	}

	@Override
	public void bindListeners() {
		// The adapter is created in initData, so this needs initData to have run first.
		listView.setScroolListener(new LoadMoreScrollListener(this));
		refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
		adapter.setActionListener(new ArticleItemClickListener(this));
		listView.setOnLoadMoreListener(new LoadMoreListener(this));
	}

	/**
	 * Fills the list URL format with the page number, then the tag id (for example page 1, tag 3).
	 * tag must be set or this throws NullPointerException, and page advances by one on
	 * every call.
	 */
	public String buildPageUrl() {

		pageUrl = String.format(ApiEndpoints.getListUrlFormat(),
				page++, tag.id);

		return pageUrl;
	}

	protected void loadData(boolean reload) {
		// A reload restarts paging; buildPageUrl then uses page 1 and leaves page at 2.
		if (reload) page = 1;
		String pageUrl = buildPageUrl();
		// An empty URL cancels the request and resets paging to the first page.
		if (TextUtils.isEmpty(pageUrl)) {
			page = 1;
			return;
		}
		if (reload) {
			// Replaces a "false" end-of-list tag so that LoadMoreListener will fetch again after
			// the reload.
			listView.setTag("true");
		}

		getHttpClient().get(getMainActivity(), pageUrl,
				new ArticlePageCallback(this, reload));

	}

	protected void onEmpty() {

	}

	protected void onLoadFailed() {

	}

	@Override
	public void findViews(View root) {
		this.refreshLayout = (PullToPinnedHeaderRefreshListView) root
				.findViewById(R.id.homeloadMoreListView);
		this.listView = (PinnedHeaderListView) this.refreshLayout
				.getRefreshableView();
		this.progressBar = (ProgressBar) root
				.findViewById(R.id.mainprogressBar1);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		if (visible) {
			flushPendingImages();
		}
		super.setUserVisibleHint(visible);
	}

	// images requested while the page is hidden are queued until it becomes visible
	void displayOrDeferImage(RecyclingImageView imageView, ImageRequest request) {
		if (getUserVisibleHint()) {
			if (request != null && imageView != null) {
				// The request is dropped silently when the fragment has no activity or either
				// argument is null.
				if (getMainActivity() != null)
					getMainActivity().getImageLoader().loadImage(request, imageView);
			}

		} else {
			imageRequests.put(imageView, request);
		}
	}

	private void flushPendingImages() {

		// Sends every queued request, then empties the queue; this runs before the visibility hint
		// is updated.
		for (RecyclingImageView imageView : imageRequests.keySet()) {

			getMainActivity().getImageLoader().loadImage(imageRequests.get(imageView), imageView);

		}
		imageRequests.clear();
	}

	@Override
	public void onDestroyView() {
		// Queued requests are discarded when the view hierarchy is torn down.
		imageRequests.clear();
		super.onDestroyView();
	}

	@Override
	public void onTabChanged(int index) {
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	public void loadIfEmpty() {
		// Requests the next page only when the list is empty and no pull refresh is running.
		if (items.size() == 0 && !refreshLayout.isRefreshing())
			loadData(false);
	}

	@Override
	public void refresh() {
		refreshLayout.setRefreshing();
	}
}
