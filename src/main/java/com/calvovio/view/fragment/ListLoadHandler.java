/*
 * Handles one page of user search results: parseResponse turns the body into UserProfile objects,
 * onSuccess puts them into UserSearchFragment's list and adapter, and onFinish stops both loading
 * indicators. clearOnLoad chooses between replacing the rows and appending to them.
 */
package com.calvovio.view.fragment;

import android.widget.Toast;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.ParsedResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class ListLoadHandler extends ParsedResponseHandler<ArrayList<UserProfile>> {
	final UserSearchFragment fragment;
	final boolean clearOnLoad;
	
	ListLoadHandler(UserSearchFragment fragment, boolean clearOnLoad) {
		this.fragment = fragment;
		this.clearOnLoad = clearOnLoad;
	}

	/**
	 * Failures leave the list and its tag untouched and show nothing.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String content, ArrayList<UserProfile> userList) {
	}

	@Override
	public void onFinish() {
		fragment.listView.onLoadMoreComplete();
		fragment.refreshView.onRefreshComplete();
		super.onFinish();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			ArrayList<UserProfile> userList) {
		// Skips all updates when the fragment has no MainActivity, such as after it has been
		// detached.
		if (fragment.getMainActivity() != null) {
			// A reset clears the rows, so a search that finds no one shows none.
			if (clearOnLoad) {
				fragment.userList.clear();
			}
			if (userList == null || userList.size() == 0) {
				// A null or empty page tags the list "false", which UserSearchLoadMoreListener reads to
				// stop paging.
				fragment.listView.setTag("false");
				fragment.userAdapter.notifyDataSetChanged();
				Toast.makeText(fragment.getMainActivity(), "没有找到" + fragment.keyword, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Non-empty pages are appended, so with clearOnLoad false a second page of 10 after a
			// first of 10 gives 20 rows.
			fragment.userList.addAll(userList);
			fragment.userAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected ArrayList<UserProfile> parseResponse(String s)
			throws Throwable {
		return UserProfile.parseList(s);
	}
}
