package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.ParsedResponseHandler;

class FavoriteCommentsCallback extends ParsedResponseHandler {
	final AtlasCommentsFragment owner;
	FavoriteCommentsCallback(AtlasCommentsFragment fragment) {
		owner = fragment;
	}
	
	@Override
	protected Object parseResponse(String arg0) throws Throwable {
		return parseList(arg0);
	}
	
	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2, Object arg3) {
		onPageLoaded(arg0, arg1, arg2, (ArrayList<UserProfile>) arg3);
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable arg2,
			String arg3, Object arg4) {
		onFailure(arg0, arg1, arg2, arg3, (ArrayList<UserProfile>) arg4);
	}
	
	public void onFailure(int arg0, Header[] arg1, Throwable arg2,
			String arg3, ArrayList<UserProfile> arg4) {
	}
	
	@Override
	public void onFinish() {
		// Ends the list's load-more state when the request finishes.
		owner.listView.onLoadMoreComplete();
		super.onFinish();
	}
	
	public void onPageLoaded(int arg0, Header[] arg1, String arg2,
			ArrayList<UserProfile> arg3) {
		// An empty or null page tags the list "false", which LoadMoreHandler reads as no more
		// pages. page advances only when items arrived, so a failed request retries the same page.
		if(arg3 == null || arg3.size() == 0) {
			owner.listView.setTag("false");
		}else {
			owner.page ++;
			owner.items.addAll(arg3);
			owner.adapter.notifyDataSetChanged();
		}
	}

	protected ArrayList<UserProfile> parseList(String html) throws Throwable {
		JSONObject obj = new JSONObject(html);
		// Every page response also refreshes the count and the like state. Missing keys give 0 and
		// false.
		int count = obj.optInt("count");
		owner.likeCountView.setText("" + count);
		boolean liked = obj.optBoolean("isLike");
		owner.atlas.liked = liked;
		if(liked) {
			owner.setLikedIcon();
		}else {
			owner.setUnlikedIcon();
		}
		return UserProfile.parseList(html);
	}
	
}
