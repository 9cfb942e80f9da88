/*
 * Parses a page of users with UserProfile.parseList and adds it to FollowingListFragment's shared
 * items list and adapter; the "false" tag it sets is what FollowingLoadMoreListener checks before
 * loading again.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.ParsedResponseHandler;

/**
 * One page of the user list: appended; an empty page tags the list "false" (no more pages).
 */
class FollowersCallback extends ParsedResponseHandler<ArrayList<UserProfile>> {
	final FollowingListFragment fragment;

	FollowersCallback(FollowingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected ArrayList<UserProfile> parseResponse(String body) throws Throwable {
		return UserProfile.parseList(body);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body, ArrayList<UserProfile> users) {
		// No page counter is touched here, since loadFollowers already advanced page when it sent
		// the request.
		if (users == null || users.isEmpty()) {
			fragment.list.setTag("false");
			return;
		}
		fragment.items.addAll(users);
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFinish() {
		// Ends the list's load-more state once the request finishes.
		fragment.list.onLoadMoreComplete();
		super.onFinish();
	}
}
