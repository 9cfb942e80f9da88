/*
 * Reuses BrandDetailFragment but pages through search results for the URL-encoded tag name instead
 * of a tag id.
 */
package com.calvovio.view.fragment;

import android.net.Uri;

import com.calvovio.util.api.ApiEndpoints;

public class SearchResultFragment extends BrandDetailFragment {

	@Override
	public String buildPageUrl() {
		return String.format(
				ApiEndpoints.searchUrl(),
				Uri.encode(tag.name), page++);
	}

}
