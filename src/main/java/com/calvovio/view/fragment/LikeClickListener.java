/*
 * Handles a tap on the like count. It flips the article's liked flag first, because toggleLike
 * reads the new state to change the count and icon. It then posts pubId and the new state as
 * "true" or "false" to the like endpoint.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.util.api.ApiEndpoints;
import com.hike.libary.http.RequestParams;

class LikeClickListener implements View.OnClickListener {
	final AtlasLikersFragment owner;
	LikeClickListener(AtlasLikersFragment f) {
		owner = f;
	}
	@Override
	public void onClick(View v) {
		owner.atlas.liked = !owner.atlas.liked;
		owner.toggleLike();

		RequestParams rp = new RequestParams();
		rp.put("pubId", owner.atlas.id);
		rp.put("action", "" + owner.atlas.liked);
		owner.getMainActivity().getHttpClient().post(owner.getMainActivity(),
				ApiEndpoints.getLikeUrl(), rp,
				new LikeRequestCallback(this));
	}
}
