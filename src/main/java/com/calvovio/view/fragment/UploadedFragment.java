/*
 * Builds the uploads list with a padded header placeholder. newInstance() stores uid and type as
 * arguments; onCreate() reads uid, findViews() reads type and adds the header, and buildPageUrl()
 * forms each page request from uid and the page counter. adjustScroll() keeps the first upload
 * aligned under an outer offset.
 */
package com.calvovio.view.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.aoguan.R;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.pulltorefresh.PullToRefreshBase;
import com.calvovio.view.ui.PinnedHeaderListView;

/**
 * Lists a user's uploads one page at a time. Pull-to-refresh is turned off, and scroll events are
 * forwarded to scrollHolder.
 */
public class UploadedFragment extends PagedListFragment implements
		AbsListView.OnScrollListener {
	private String uid = null;
	/**
	 * Only "other" and "me" change the placeholder padding; any other value or null leaves it as
	 * inflated.
	 */
	private String type = null;

	@Override
	public void bindListeners() {
		super.bindListeners();
		// Called after super, so this fragment replaces any scroll listener the superclass set on
		// listView.
		listView.setOnScrollListener(this);
	}

	public static UploadedFragment newInstance(String uid, String type) {
		UploadedFragment uploadedFragment = new UploadedFragment();
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putString("type", type);
		uploadedFragment.setArguments(bundle);
		return uploadedFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// uid is read before super.onCreate, so it is already set for anything the superclass does during
		// that call.
		Bundle bundle = getArguments();
		if (bundle != null)
			this.uid = bundle.getString("uid");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createContentView(LayoutInflater inflater,
			ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_user_uploaded,
				container, false);
	}

	@Override
	public void findViews(View view) {
		super.findViews(view);

		this.refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
		// listView is reassigned to the refresh layout's inner list; the header below must be
		// added to this list.
		this.listView = ((PinnedHeaderListView) this.refreshLayout
				.getRefreshableView());

		// The header placeholder is padded according to whose uploads are shown
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			this.type = bundle.getString("type");
		}
		final View headerPlaceholder = this.layoutInflater.inflate(
				R.layout.view_header_placeholder, this.listView, false);
		final Resources resources = this.getResources();
		if (type != null && type.equals("other")) {
			headerPlaceholder.setPadding(0, resources
					.getDimensionPixelSize(R.dimen.opadding), 0, 0);

		} else if (type != null && type.equals("me")) {
			headerPlaceholder.setPadding(0, resources
					.getDimensionPixelSize(R.dimen.mpadding), 0, 0);
		}
		// The header takes adapter position 0, so the first upload is position 1; adjustScroll()
		// depends on that.
		this.listView.addHeaderView(headerPlaceholder);
	}

	@Override
	public void initData() {

		super.initData();

	}

	@Override
	public void adjustScroll(int offset) {
		super.adjustScroll(offset);
		// Repositions when there is an offset or the header is still the first visible row: offset
		// 0 with first visible 3 does nothing, offset 0 with first visible 0 puts row 1 at the
		// top.
		if (offset != 0 || this.listView.getFirstVisiblePosition() < 1)
			listView.setSelectionFromTop(1, offset);
	}

	@Override
	public String buildPageUrl() {
		// page is read and then incremented, so each call advances it: with page 1 the URL uses 1
		// and page becomes 2.
		return String.format(ApiEndpoints.userUploadsUrl(), uid, page++);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwarded only when a holder is set, with 0 as the fifth argument.
		if (this.scrollHolder != null)
			this.scrollHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, 0);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
