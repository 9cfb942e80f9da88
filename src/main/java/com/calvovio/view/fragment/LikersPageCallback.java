/*
 * Handles one page of likers for AtlasLikersFragment. parseResponse writes the reply's count and
 * isLike into the count view, the liked flag and the icon, then parses the users. onSuccess
 * appends a non-empty page and advances page, while an empty or null page tags the list "false".
 * onFinish ends the list's loading state after success or failure.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.ParsedResponseHandler;

class LikersPageCallback extends ParsedResponseHandler {
	final AtlasLikersFragment owner;
	LikersPageCallback(AtlasLikersFragment fragment) {
		owner = fragment;
	}
	
	@Override
	protected Object parseResponse(String body) throws Throwable {
		return parseList(body);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String body, Object parsed) {
		onPageLoaded(statusCode, headers, body, (ArrayList<UserProfile>) parsed);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String body, Object parsed) {
		onFailure(statusCode, headers, error, body, (ArrayList<UserProfile>) parsed);
	}
	
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String body, ArrayList<UserProfile> parsed) {
	}
	
	@Override
	public void onFinish() {
		owner.listView.onLoadMoreComplete();
		super.onFinish();
	}
	
	public void onPageLoaded(int statusCode, Header[] headers, String body,
			ArrayList<UserProfile> users) {
		if(users == null || users.size() == 0) {
			owner.listView.setTag("false");
		}else {
			owner.page ++;
			owner.items.addAll(users);
			owner.adapter.notifyDataSetChanged();
		}
	}

	protected ArrayList<UserProfile> parseList(String body) throws Throwable {
		JSONObject obj = new JSONObject(body);
		int count = obj.optInt("count");
		// optInt and optBoolean return 0 and false for missing fields, so such a reply shows 0 and
		// the unliked icon.
		owner.likeCountView.setText("" + count);
		boolean liked = obj.optBoolean("isLike");
		owner.atlas.liked = liked;
		if(liked) {
			owner.setLikedIcon();
		}else {
			owner.setUnlikedIcon();
		}
		return UserProfile.parseList(body);
	}
	
}
