/*
 * Response handler for SearchFragment's tab request. parseResponse turns the body into a Tag list
 * through Tag.parseList, and onSuccess passes it to handleBrands. handleBrands copies the tags
 * into the owner's brands, builds a fresh SearchPagerAdapter over them, and attaches it to the
 * pager and the pager to the tab strip.
 */
package com.calvovio.view.fragment;

import android.util.TypedValue;

import com.calvovio.feed.model.Tag;
import com.hike.libary.http.ParsedResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class SearchBrandsCallback extends ParsedResponseHandler {
	final SearchFragment owner;

	SearchBrandsCallback(SearchFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(int code, Header[] headers, String result, Object parsedData) {
		handleBrands(code, headers, result, (ArrayList<Tag>) parsedData);
	}

	@Override
	public void onFailure(int code, Header[] headers, Throwable error, String result,
			Object parsedData) {
		handleFailure(code, headers, error, result, (ArrayList<Tag>) parsedData);
	}

	@Override
	protected Object parseResponse(String result) throws Throwable {
		return parseBrands(result);
	}

	public void handleFailure(int code, Header[] headers, Throwable error,
			String result, ArrayList<Tag> parsedData) {
	}

	public void handleBrands(int code, Header[] headers, String result,
			ArrayList<Tag> parsedData) {
		// Nothing changes if the fragment has left its activity or the server returned no tabs;
		// the previous tabs stay.
		if (owner.getMainActivity() == null || parsedData.size() == 0) {
			return;
		}
		owner.brands.clear();
		owner.brands.addAll(parsedData);

		// Zero dip converts to 0 px at any density, so pages sit edge to edge.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				0,
				owner.getResources().getDisplayMetrics());
		owner.viewPager.setPageMargin(pageMargin);

		// A new adapter is built on each success instead of notifying the old one, so the pager
		// rebuilds its pages from the new brands list.
		owner.pagerAdapter = owner.new SearchPagerAdapter(owner.getChildFragmentManager());
		owner.viewPager.setAdapter(owner.pagerAdapter);

		// bind the tabs to the ViewPager
		owner.tabStrip.setViewPager(owner.viewPager);
		// Reapplies the saved indicator color after the strip is bound to the pager.
		owner.applyIndicatorColor(owner.currentColor);
	}

	protected ArrayList<Tag> parseBrands(
			String result) throws Throwable {
		return Tag.parseList(result);
	}
}
