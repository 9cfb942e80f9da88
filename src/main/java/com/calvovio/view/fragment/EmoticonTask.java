package com.calvovio.view.fragment;

import android.view.View;

/**
 * A picked emoticon puts the page in writing mode: the comment field keeps the focus and the
 * action bar stays out of the way until Back. The page inserts the emoticon's text itself.
 */
class EmoticonTask {
	final AtlasDetailFragment fragment;
	final String emoticon;

	EmoticonTask(AtlasDetailFragment fragment, String emoticon) {
		this.fragment = fragment;
		this.emoticon = emoticon;
		fragment.optionsLayout.setVisibility(View.GONE);
		fragment.chatInput.requestFocus();
	}
}
