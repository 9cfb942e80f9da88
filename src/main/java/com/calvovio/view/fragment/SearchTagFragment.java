/*
 * Shows tags in a multi-column pull-to-refresh list: either the full tag list or search results
 * for a query passed in by SearchFragment. search builds the request URL and hands the response to
 * SearchTagResponseHandler. That handler fills items (shown through LabelCoverAdapter) and the
 * header layout, and updates lastQuery. Pull-to-refresh, load-more, refresh and reload all go back
 * through search. initData loads the unfiltered list from page 1.
 */
package com.calvovio.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.adapter.LabelCoverAdapter;
import com.calvovio.feed.model.Tag;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.ui.pla.MultiColumnPullToRefreshListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;

import java.util.ArrayList;

public class SearchTagFragment extends BaseFragment implements SearchFragment.SearchPageListener {

	MultiColumnPullToRefreshListView listView;

	ProgressBar progressBar;

	LinearLayout headerLayout;

	LabelCoverAdapter adapter;

	/**
	 * Shared with LabelCoverAdapter and rewritten by SearchTagResponseHandler. After a replacing
	 * load of more than three tags, the first four are moved out of this list into the header.
	 */
	ArrayList<Tag> items = new ArrayList<Tag>();

	private ArrayList<Tag> cachedItems = new ArrayList<Tag>();

	/**
	 * Page number used by search. It is reset to 1 by clearing searches, refresh and reload;
	 * nothing in this class increments it.
	 */
	int page = 1;

	/**
	 * The query of the last non-empty or refreshed result. SearchTagResponseHandler compares
	 * against it to decide between appending and replacing.
	 */
	String lastQuery = "";

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public void onCreate(Bundle args) {
		super.onCreate(args);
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
		return layoutInflater.inflate(R.layout.fg_search_tag_pager, container,
				false);
	}

	@Override
	public void initData() {
		adapter = new LabelCoverAdapter(getMainActivity(),
				R.layout.label_cover_item, items);
		listView.setAdapter(adapter);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The first load uses an empty query, so it requests tagListUrl with clear set.
		search("", true);
	}

	@Override
	public void search(String query, boolean clear) {
		// A clearing search always starts at page 1. Otherwise the current value is sent
		// unchanged, so a caller that wants the next page has to advance page first.
		if (clear) page = 1;
		String url;

		// A null or empty query selects tagListUrl. Any other query is URI-encoded into
		// searchTagListUrl ahead of the page number.
		if (TextUtils.isEmpty(query))
			url = String.format(ApiEndpoints.tagListUrl(), page, 1);
		else
			url = String.format(ApiEndpoints.searchTagListUrl(), Uri.encode(query), page, 1);
		// The handler keeps clear and query, so it can decide on arrival whether to append or
		// replace by comparing query with lastQuery.
		getHttpClient().get(getMainActivity(), url,
				new SearchTagResponseHandler(this, clear, query));
	}

	@Override
	protected void bindViews(View containerView) {

	}

	@Override
	public void bindListeners() {
		listView.setScroolListener(new TagScrollListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnLoadMoreListener(new BrandLoadMoreListener(this));
	}

	@Override
	public void findViews(View root) {
		listView = (MultiColumnPullToRefreshListView) root
				.findViewById(R.id.list);
		progressBar = (ProgressBar) root
				.findViewById(R.id.smainprogressBar1);
		// The header is inflated once and added to the list here. SearchTagResponseHandler later
		// fills it and empties it.
		headerLayout = (LinearLayout) getMainActivity().getLayoutInflater()
				.inflate(R.layout.brandhead, null);
		listView.addHeaderView(headerLayout);
	}

	@Override
	public void onTabChanged(int position) {

	}

	@Override
	public void refresh() {
		// The box was emptied: restarts paging and shows the whole list again.
		search("", true);
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void reload() {
		page = 1;
		// Reruns lastQuery from page 1 with clear set, so the current results are replaced.
		search(lastQuery, true);
	}
}
