/*
 * Tag.parseList turns the body into a list of tags. On success, the list is stored on the
 * fragment's atlas, the tag row is made visible, and fillTags rebuilds it.
 */
package com.calvovio.view.fragment;

import android.view.View;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.feed.model.Tag;
import com.hike.libary.http.ParsedResponseHandler;

/**
 * The tags of the post, read afresh: they replace the tag row of the detail page.
 */
class TagInfoCallback extends ParsedResponseHandler<ArrayList<Tag>> {
	final AtlasDetailFragment fragment;

	TagInfoCallback(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected ArrayList<Tag> parseResponse(String body) throws Throwable {
		return Tag.parseList(body);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body, ArrayList<Tag> tags) {
		// Skips a detached fragment and a null or empty list, so an empty reply leaves the tags
		// already shown in place.
		if (fragment.getActivity() == null || tags == null || tags.isEmpty()) {
			return;
		}
		fragment.atlas.tags = tags;
		fragment.tagLayout.setVisibility(View.VISIBLE);
		fragment.fillTags(fragment.tagLayout, tags);
	}
}
