package com.calvovio.view.fragment;

import org.apache.http.Header;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.ParsedResponseHandler;

/**
 * Handles the like request. owner.owner is the likers fragment.
 */
class LikeRequestCallback extends ParsedResponseHandler {
	final LikeClickListener owner;
	LikeRequestCallback(LikeClickListener handler) {
		owner = handler;
	}
	@Override
	protected Object parseResponse(String body) throws Throwable {
		return parseLike(body);
	}
	public void onSuccess(int statusCode, Header[] headers, String body, UserProfile profile) {
		// A null parse leaves the list unchanged. Otherwise the profile is appended after the
		// loaded pages.
		if(profile != null) {
			owner.owner.items.add(profile);
			owner.owner.adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String body, Object parsed) {
		onFailure(statusCode, headers, error, body, (UserProfile) parsed);
	}
	
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String body, UserProfile parsed) {
		// Revert the optimistic toggle
		owner.owner.atlas.liked = !owner.owner.atlas.liked; 
		// The flag is reverted even when isDetached() is true. Only the view update is skipped then.
		if (!owner.owner.isDetached()) {
			owner.owner.toggleLike();
		}
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String body, Object parsed) {
		onSuccess(statusCode, headers, body, (UserProfile) parsed);
	}
	
	protected UserProfile parseLike(String body) throws Throwable {
		return UserProfile.parse(body);
	}
	
}
