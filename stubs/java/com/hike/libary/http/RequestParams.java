// Stand-in for com.hike.libary.http.RequestParams of the hike base library: the named values of one
// request.
package com.hike.libary.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

	private final Map<String, String> values = new LinkedHashMap<String, String>();

	/** A null value is left out; any other value is sent as its text. */
	public void put(String key, Object value) {
		if (key != null && value != null) {
			values.put(key, String.valueOf(value));
		}
	}

	Map<String, String> getValues() {
		return values;
	}
}
