package com.calvovio.view.fragment;

import org.apache.http.Header;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.ParsedResponseHandler;

/**
 * Handles the like request. owner.owner is the comments fragment.
 */
class LikeRequestCallback extends ParsedResponseHandler {
	final LikeClickListener owner;
	LikeRequestCallback(LikeClickListener handler) {
		owner = handler;
	}
	@Override
	protected Object parseResponse(String arg0) throws Throwable {
		return parseLike(arg0);
	}
	public void onSuccess(int arg0, Header[] arg1, String arg2, UserProfile arg3) {
		// A null parse leaves the list unchanged. Otherwise the profile is appended after the
		// loaded pages.
		if(arg3 != null) {
			owner.owner.items.add(arg3);
			owner.owner.adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable arg2,
			String arg3, Object arg4) {
		onFailure(arg0, arg1, arg2, arg3, (UserProfile) arg4);
	}
	
	public void onFailure(int arg0, Header[] arg1, Throwable arg2,
			String arg3, UserProfile arg4) {
		// Revert the optimistic toggle
		owner.owner.atlas.liked = !owner.owner.atlas.liked; 
		// The flag is reverted even when isDetached() is true. Only the view update is skipped then.
		if (!owner.owner.isDetached()) {
			owner.owner.toggleLike();
		}
	}
	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2, Object arg3) {
		onSuccess(arg0, arg1, arg2, (UserProfile) arg3);
	}
	
	protected UserProfile parseLike(String html) throws Throwable {
		return UserProfile.parse(html);
	}
	
}
