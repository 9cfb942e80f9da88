// Stand-in for com.hike.libary.http.AsyncHttpClient of the hike base library: an asynchronous HTTP
// client (HttpURLConnection on a thread pool) whose handler callbacks run on the main thread, with
// default params and headers sent on every request.
package com.hike.libary.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.message.BasicHeader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hike.libary.util.DebugSwitch;

public class AsyncHttpClient implements HttpApi {

	private static final int TIMEOUT_MS = 15000;

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AsyncHttpClient");
			t.setDaemon(true);
			return t;
		}
	});

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, String> defaultParams = new LinkedHashMap<String, String>();
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	/** A parameter sent with every later request; a repeated key replaces the old value. */
	@Override
	public synchronized void addParam(String key, String value) {
		defaultParams.put(key, value);
	}

	/** A header sent with every later request; a repeated name replaces the old value. */
	@Override
	public synchronized void addHeader(String name, String value) {
		headers.put(name, value);
	}

	@Override
	public synchronized Map<String, String> getHeaders() {
		return new LinkedHashMap<String, String>(headers);
	}

	@Override
	public void get(Context context, String url, AsyncResponseHandler handler) {
		get(context, url, null, handler);
	}

	@Override
	public void get(Context context, String url, RequestParams params, AsyncResponseHandler handler) {
		String query = encode(params);
		if (query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		send("GET", url, null, handler);
	}

	@Override
	public void post(Context context, String url, RequestParams params, AsyncResponseHandler handler) {
		send("POST", url, encode(params), handler);
	}

	/**
	 * Default params as the caller handed them (it encodes what it needs), then the request's own,
	 * URL-encoded, as a form.
	 */
	private synchronized String encode(RequestParams params) {
		Map<String, String> all = new LinkedHashMap<String, String>(defaultParams);
		if (params != null) {
			all.putAll(params.getValues());
		}
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : all.entrySet()) {
				if (e.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				boolean given = params == null || !params.getValues().containsKey(e.getKey());
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(given ? e.getValue() : URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	private void send(final String method, final String url, final String form, final AsyncResponseHandler handler) {
		final Map<String, String> requestHeaders = getHeaders();
		if (DebugSwitch.isDebug()) {
			Log.d("AsyncHttpClient", method + " " + url);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				handler.onStart();
			}
		});
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				Header[] responseHeaders = new Header[0];
				String body = null;
				Throwable error = null;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(java.net.URI.create(url.replace(" ", "%20")).toASCIIString()).openConnection();
					conn.setConnectTimeout(TIMEOUT_MS);
					conn.setReadTimeout(TIMEOUT_MS);
					conn.setRequestMethod(method);
					for (Map.Entry<String, String> h : requestHeaders.entrySet()) {
						if (h.getValue() != null) {
							conn.setRequestProperty(h.getKey(), h.getValue());
						}
					}
					if (form != null) {
						byte[] bytes = form.getBytes("UTF-8");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						conn.setFixedLengthStreamingMode(bytes.length);
						OutputStream out = conn.getOutputStream();
						out.write(bytes);
						out.close();
					}
					status = conn.getResponseCode();
					responseHeaders = readHeaders(conn);
					InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
					body = in == null ? null : readText(in);
					if (status < 200 || status > 299) {
						error = new HttpResponseException(status, conn.getResponseMessage());
					}
				} catch (Throwable t) {
					error = t;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				final int s = status;
				final Header[] hs = responseHeaders;
				final String b = body;
				final Throwable e = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							handler.deliver(s, hs, b, e);
						} finally {
							handler.onFinish();
						}
					}
				});
			}
		});
	}

	private static Header[] readHeaders(HttpURLConnection conn) {
		List<Header> list = new ArrayList<Header>();
		for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
			if (e.getKey() == null) {
				continue;
			}
			for (String v : e.getValue()) {
				list.add(new BasicHeader(e.getKey(), v));
			}
		}
		return list.toArray(new Header[list.size()]);
	}

	private static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
