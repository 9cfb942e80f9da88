package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.activity.VideoPlayerActivity;

/**
 * The play button over a post with a video: plays it.
 */
class VideoPlayClickListener implements View.OnClickListener {
	final AtlasDetailFragment fragment;

	VideoPlayClickListener(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		VideoPlayerActivity.start(fragment.getMainActivity(), fragment.atlas.videoUrl);
	}
}
