package com.calvovio.view.fragment;

import com.hike.libary.http.TextResponseHandler;

/**
 * The server's answer to a like of the detail page: a failure turns the like back.
 */
class PraiseCallback extends TextResponseHandler {
	final PraiseClickListener listener;

	PraiseCallback(PraiseClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		if (listener.fragment.getActivity() != null) {
			listener.toggle();
		}
	}
}
