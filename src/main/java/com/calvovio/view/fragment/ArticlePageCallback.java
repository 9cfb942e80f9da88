package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import android.view.View;

import com.calvovio.feed.model.Article;
import com.hike.libary.http.ParsedResponseHandler;

/**
 * Handles one page of articles. reset is true when the request was a reload.
 */
class ArticlePageCallback extends ParsedResponseHandler<ArrayList<Article>> {
	final PagedListFragment fragment;
	final boolean reset;

	ArticlePageCallback(PagedListFragment fragment, boolean reset) {
		this.fragment = fragment;
		this.reset = reset;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String msg,
			ArrayList<Article> response) {
		// buildPageUrl has already advanced page: the next load-more asks for the failed page again.
		if (!reset) fragment.page--;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response,
			ArrayList<Article> data) {
		try {
			// A null or empty page marks the end of the list (a reload finds it empty).
			if (data == null || data.size() == 0) {
				fragment.listView.setTag("false");
				if (reset) {
					fragment.items.clear();
					fragment.adapter.notifyDataSetChanged();
				}
				return;
			}

			// Items are cleared only once the answer has arrived, so a failed reload keeps the old
			// list.
			if (reset) {
				fragment.items.clear();
			}

			fragment.items.addAll(data);
			fragment.adapter.notifyDataSetChanged();
		} finally {
			// buildPageUrl has already advanced page, so 2 means the first page was requested.
			// This check runs even after the early return.
			if (fragment.page == 2) {
				if (fragment.items.size() == 0) {
					fragment.onEmpty();
				} else {
					fragment.onLoadFailed();
				}
			}
		}
	}

	@Override
	public void onCancel() {
		fragment.progressBar.setVisibility(View.GONE);
		super.onCancel();
	}

	@Override
	public void onFinish() {
		// Spinners close after success and failure alike.
		fragment.progressBar.setVisibility(View.GONE);
		fragment.listView.onLoadMoreComplete();
		fragment.refreshLayout.onRefreshComplete();
		super.onFinish();
	}

	protected ArrayList<Article> parseArticles(String response)
			throws Throwable {
		return Article.parseList(response);
	}

	@Override
	protected ArrayList<Article> parseResponse(String content) throws Throwable {
		return parseArticles(content);
	}
}
