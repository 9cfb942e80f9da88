// Stand-in for com.hike.libary.http.HttpApi of the hike base library (not served by any registry):
// the request API that fragments hand out; AsyncHttpClient implements it.
package com.hike.libary.http;

import java.util.Map;

import android.content.Context;

public interface HttpApi {

	void get(Context context, String url, AsyncResponseHandler handler);

	void get(Context context, String url, RequestParams params, AsyncResponseHandler handler);

	void post(Context context, String url, RequestParams params, AsyncResponseHandler handler);

	void addParam(String key, String value);

	void addHeader(String name, String value);

	Map<String, String> getHeaders();
}
