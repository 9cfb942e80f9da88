/*
 * One search-pager page listing tags under the parent tag passed in its "key" argument. search
 * builds either the default list URL or a query URL, both with the page counter and the parent id,
 * and sends it with a SearchTagCallback that updates items. Pull-to-refresh, load-more and
 * SearchFragment's calls all go through search. A whole search resets the page to 1 and makes the
 * callback replace the list. initData starts with an empty whole search.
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

public class SearchTagPagerFragment extends BaseFragment implements
		SearchFragment.SearchPageListener {
	MultiColumnPullToRefreshListView pullList;
	ProgressBar progressBar;
	LabelCoverAdapter adapter;
	/**
	 * tags
	 */
	private Tag tag;

	ArrayList<Tag> items = new ArrayList<Tag>();

	private ArrayList<Tag> cachedItems = new ArrayList<Tag>();
	/**
	 * search never advances this counter: TagLoadMoreListener increments it before a non-whole
	 * search, and whole searches reset it to 1.
	 */
	int page = 1;
	/**
	 * Updated when a response returns items or a refresh returns none, so it names the query whose
	 * results are on screen.
	 */
	String keyword = "";

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public void onCreate(Bundle bundle) {
		// tag comes from the "key" argument set by SearchPagerAdapter. It is assigned before
		// super.onCreate(bundle) runs.
		tag = (Tag) getArguments().getSerializable("key");
		super.onCreate(bundle);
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
		return layoutInflater.inflate(R.layout.fg_search_tag_pager, container, false);
	}

	@Override
	public void initData() {
		adapter = new LabelCoverAdapter(getMainActivity(),
				R.layout.label_cover_item, items);
		pullList.setAdapter(adapter);
		pullList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The first load is the default list for the parent tag.
		search("", true);
	}

	@Override
	public void search(String query, boolean isWhole) {
		// A non-whole search uses the page the caller already set.
		if (isWhole) page = 1;
		String url = null;
		if (TextUtils.isEmpty(query)) {
			url = String.format(ApiEndpoints.tagItemsUrl(),
					page,
					2, tag.id);
		} else {
			// %4$s refers to the fourth argument, tag.id, whatever the base pattern consumes.
			// Uri.encode percent-encodes the query, so "a b" becomes "a%20b".
			url = String.format(
					ApiEndpoints.searchTagListUrl() + "&parent=%4$s",
					Uri.encode(query), page,
					2, tag.id);
		}

		getHttpClient().get(getMainActivity(), url,
				new SearchTagCallback(this, isWhole, query));
	}

	@Override
	protected void bindViews(View view) {

	}

	@Override
	public void bindListeners() {
		pullList.setScroolListener(new TagScrollListener(this));
		pullList.setOnRefreshListener(new TagRefreshListener(this));
		pullList.setOnLoadMoreListener(new TagLoadMoreListener(this));
	}

	@Override
	public void findViews(View view) {
		pullList = (MultiColumnPullToRefreshListView) view.findViewById(R.id.list);
		progressBar = (ProgressBar) view
				.findViewById(R.id.smainprogressBar1);
	}

	@Override
	public void onTabChanged(int page) {
	}

	@Override
	public void reload() {
		page = 1;
		// Reruns the query currently on screen from page 1.
		search(keyword, true);
	}

	@Override
	public void refresh() {
		// Goes back to the default list whatever keyword is on screen. SearchFragment.refreshPages
		// calls this when the search box is emptied.
		search("", true);
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}
}
