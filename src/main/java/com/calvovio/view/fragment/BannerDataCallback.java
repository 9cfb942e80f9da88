/*
 * Fetches and parses the banner list for BannerFragment. Parsing prints the raw body to standard
 * output and hands it to Banner.parseBanners. A success shows the banners only while the fragment
 * is still attached to its activity, and failures are ignored.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.feed.model.Banner;
import com.hike.libary.http.ParsedResponseHandler;

class BannerDataCallback extends ParsedResponseHandler<ArrayList<Banner>> {
	final BannerFragment fragment;

	BannerDataCallback(BannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String body,
			ArrayList<Banner> errorResponse) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body,
			ArrayList<Banner> response) {
		if (fragment.getMainActivity() != null) {
			fragment.showBanners(response);
		}
	}

	protected ArrayList<Banner> parseBanners(String response)
			throws Throwable {
		System.out.println("arg0=====>" + response);
		return Banner.parseBanners(response);
	}

	@Override
	protected ArrayList<Banner> parseResponse(String content) throws Throwable {
		return parseBanners(content);
	}
}
