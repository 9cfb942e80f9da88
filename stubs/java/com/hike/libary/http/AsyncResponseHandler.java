// Stand-in for the common root of the hike base library's response handlers (com.hike.libary.http):
// AsyncHttpClient accepts any subclass and calls it on the main thread.
package com.hike.libary.http;

import org.apache.http.Header;

public abstract class AsyncResponseHandler {

	/** Before the request is sent. */
	public void onStart() {
	}

	/** After the success or failure callback. */
	public void onFinish() {
	}

	/** The request was cancelled. */
	public void onCancel() {
	}

	/**
	 * Hands the answer to the subclass's callbacks. error is null for a 2xx answer; statusCode is 0
	 * when no answer came.
	 */
	abstract void deliver(int statusCode, Header[] headers, String body, Throwable error);
}
