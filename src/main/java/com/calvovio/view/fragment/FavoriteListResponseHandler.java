/*
 * Handles one favorite-list page request. parseResponse turns the body into a UserProfile list,
 * and onSuccess hands it to showUsers. showUsers either appends the list to the fragment's items
 * or marks the list as having no more pages. onFinish ends the list view's load-more state, and
 * handleFailure does nothing.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.ParsedResponseHandler;

import org.apache.http.Header;

class FavoriteListResponseHandler extends ParsedResponseHandler {

	final FavoriteListFragment fragment;

	FavoriteListResponseHandler(FavoriteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString,
			Object parsed) {
		showUsers(statusCode, headers, responseString, (ArrayList<UserProfile>) parsed);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			String responseString, Object parsed) {
		handleFailure(statusCode, headers, throwable, responseString,
				(ArrayList<UserProfile>) parsed);
	}

	@Override
	protected Object parseResponse(String responseString) throws Throwable {
		return parseUsers(responseString);
	}

	public void handleFailure(int statusCode, Header[] headers, Throwable throwable,
			String responseString, ArrayList<UserProfile> users) {
	}

	public void showUsers(int statusCode, Header[] headers, String responseString,
			ArrayList<UserProfile> users) {
		// A null or empty page sets the list view's tag to "false". FavoriteLoadMoreListener reads
		// that tag and stops asking for further pages.
		if (users == null || users.size() == 0) {
			fragment.listView.setTag("false");
		} else {
			fragment.items.addAll(users);
			fragment.adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onFinish() {
		// The load-more state is ended here, when the request finishes, rather than in showUsers.
		fragment.listView.onLoadMoreComplete();
		super.onFinish();
	}

	protected ArrayList<UserProfile> parseUsers(String responseString) throws Throwable {
		return UserProfile.parseList(responseString);
	}
}
