// Stand-in for com.hike.libary.http.ParsedResponseHandler of the hike base library: a handler that
// parses the answer body into T before its callbacks run.
package com.hike.libary.http;

import org.apache.http.Header;

public abstract class ParsedResponseHandler<T> extends AsyncResponseHandler {

	/** Turns the body of a 2xx answer into T; a throw ends in onFailure. */
	protected abstract T parseResponse(String body) throws Throwable;

	public void onSuccess(int statusCode, Header[] headers, String body, T parsed) {
	}

	/** HTTP, network or parse error; parsed is null. */
	public void onFailure(int statusCode, Header[] headers, Throwable error, String body, T parsed) {
	}

	@Override
	void deliver(int statusCode, Header[] headers, String body, Throwable error) {
		if (error != null) {
			onFailure(statusCode, headers, error, body, null);
			return;
		}
		T parsed;
		try {
			parsed = parseResponse(body);
		} catch (Throwable t) {
			onFailure(statusCode, headers, t, body, null);
			return;
		}
		onSuccess(statusCode, headers, body, parsed);
	}
}
