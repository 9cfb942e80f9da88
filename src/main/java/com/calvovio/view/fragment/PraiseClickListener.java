package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.util.api.ApiEndpoints;
import com.hike.libary.http.RequestParams;

/**
 * The like button of the detail page: signed in, the post is liked or unliked at once and the
 * server told (PraiseCallback turns it back if that fails); signed out, the login screen opens.
 */
class PraiseClickListener implements View.OnClickListener {
	final AtlasDetailFragment fragment;

	PraiseClickListener(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getMainActivity().getApp().getUserProfile() == null) {
			LoginFragment.show(fragment.getMainActivity());
			return;
		}
		toggle();
		RequestParams params = new RequestParams();
		params.put("atlasId", fragment.atlas.id);
		params.put("action", "" + fragment.atlas.liked);
		fragment.getHttpClient().post(fragment.getMainActivity(), ApiEndpoints.getLikeUrl(), params,
				new PraiseCallback(this));
	}

	/** Flips the like of the post and its count on the button. */
	void toggle() {
		fragment.atlas.liked = !fragment.atlas.liked;
		fragment.updateLikeView(fragment.atlas, fragment.praiseView, true);
	}
}
