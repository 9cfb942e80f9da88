// Stand-in for com.hike.libary.http.TextResponseHandler of the hike base library: a handler that
// receives the answer body as text.
package com.hike.libary.http;

import org.apache.http.Header;

public class TextResponseHandler extends AsyncResponseHandler {

	/** A 2xx answer with its body. */
	public void onSuccess(String content) {
	}

	/** An HTTP error (its status) or a network error (status 0). */
	public void onFailure(int statusCode, Throwable error) {
	}

	@Override
	void deliver(int statusCode, Header[] headers, String body, Throwable error) {
		if (error == null) {
			onSuccess(body);
		} else {
			onFailure(statusCode, error);
		}
	}
}
