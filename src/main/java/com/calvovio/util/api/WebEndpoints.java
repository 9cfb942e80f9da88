package com.calvovio.util.api;

/**
 * The web pages the app shows in a WebView, on the same base URL as {@link ApiEndpoints}.
 */
public class WebEndpoints {

	/** Pattern: user id, user code. The user's messages. */
	public static String messagePageUrl() {
		return ApiEndpoints.baseUrl() + "web/messages?id=%s&code=%s";
	}
}
