/*
 * Handles one SearchTagPagerFragment request. onStart shows the progress bar, parseResponse builds
 * a Tag list, and handleTags merges that list into the owner's items. onFinish hides the bar and
 * ends the list's refresh or load-more state.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.feed.model.Tag;
import com.hike.libary.http.ParsedResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * refresh decides both whether items are replaced and which completion
 * call the list gets.
 */
class SearchTagCallback extends ParsedResponseHandler {
	final SearchTagPagerFragment owner;
	final boolean refresh;
	/**
	 * The query this request was sent with. It is compared with the owner's keyword to tell a new
	 * query from another page of the one on screen.
	 */
	final String keyword;

	SearchTagCallback(SearchTagPagerFragment owner, boolean refresh,
			String keyword) {
		super();
		this.owner = owner;
		this.refresh = refresh;
		this.keyword = keyword;
	}

	@Override
	public void onSuccess(
			int code,
			Header[] headers,
			String result,
			Object parsedData) {
		handleTags(code, headers, result, (ArrayList<Tag>) parsedData);
	}

	@Override
	public void onFailure(int code, Header[] headers, Throwable error, String result,
			Object parsedData) {
		handleFailure(code, headers, error, result, (ArrayList<Tag>) parsedData);
	}

	@Override
	protected Object parseResponse(String result) throws Throwable {
		return parseTags(result);
	}

	public void handleFailure(
			int code,
			Header[] headers,
			Throwable error,
			String result,
			ArrayList<Tag> parsedData) {

	}

	@Override
	public void onStart() {
		// isShown also checks ancestors, so the bar is made visible whenever it is not actually on
		// screen.
		if (!owner.progressBar.isShown()) {
			owner.progressBar.setVisibility(View.VISIBLE);
		}
		super.onStart();
	}

	@Override
	public void onFinish() {
		if (owner.progressBar.isShown()) {
			owner.progressBar.setVisibility(View.GONE);
		}
		// The end call must match how the list started the request, or the list's indicator can
		// stay active.
		if (refresh) {
			owner.pullList.onRefreshComplete();
		} else {
			owner.pullList.onLoadMoreComplete();
		}
		super.onFinish();
	}

	public void handleTags(
			int code,
			Header[] headers,
			String result,
			ArrayList<Tag> parsedData) {
		// A null or empty result empties the items on refresh and keeps them otherwise. The
		// adapter is notified either way.
		if (parsedData == null || parsedData.size() == 0) {
			if (refresh) {
				owner.items.clear();
				owner.keyword = keyword;
			}
		} else {
			// With "a" shown, a non-whole response for "b" with 5 tags clears the list, adds the 5
			// and sets keyword to "b". A later page for "b" then appends.
			if (!owner.keyword.equals(keyword) || refresh) {
				owner.items.clear();
			}
			owner.items.addAll(parsedData);
			owner.keyword = keyword;
		}
		owner.adapter.notifyDataSetChanged();
	}

	protected ArrayList<Tag> parseTags(
			String result) throws Throwable {
		return Tag.parseList(result);
	}
}
