/*
 * Paged list loaded from the faved URL for the uid argument, with pull-to-refresh turned off. A
 * placeholder header row, padded by header_height for the types me and other, sits at position 0
 * so that real rows start below it. Scroll events are forwarded to scrollHolder. The type argument
 * decides which empty-state tip onEmpty shows and onLoadFailed hides.
 */
package com.calvovio.view.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.aoguan.R;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.pulltorefresh.PullToRefreshBase;
import com.calvovio.view.ui.PinnedHeaderListView;

public class UserFavedFragment extends PagedListFragment implements
		PinnedHeaderListView.OnInternalScrollListener {

	private String uid = null;
	private String type = null;

	private RelativeLayout otherTipLayout;
	private RelativeLayout meTipLayout;

	/**
	 * Both arguments go into the bundle; uid is read back in onCreate and type in findViews.
	 */
	public static UserFavedFragment newInstance(String uid,String type) {
		UserFavedFragment fragment = new UserFavedFragment();
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putString("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public String buildPageUrl() {
		// page is read and then incremented: if page is 1, this URL asks for page 1 and the next
		// call asks for 2. Every call advances it.
		return String.format(ApiEndpoints.getFavedUrl(), uid, page++);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			// uid is read before super.onCreate, so it is already set for any URL built from then on.
			uid = args.getString("uid");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_user_faved, container,
				false);
	}

	@Override
	public void findViews(View view) {
		super.findViews(view);
		// Turns pull-to-refresh off; listView is the refresh layout's inner PinnedHeaderListView.
		refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
		listView = (PinnedHeaderListView) refreshLayout
				.getRefreshableView();
		 otherTipLayout = (RelativeLayout) view
				.findViewById(R.id.tip_lay_other);
		 meTipLayout = (RelativeLayout) view.findViewById(R.id.tip_lay_me);
		Bundle args = getArguments();
		if (args != null) {
			type = args.getString("type");
		}

		// 为listview的占位header添加padding,以适应滚动式排版需求
		View v = layoutInflater.inflate(R.layout.view_header_placeholder, listView, false);
		Resources resources = getResources();
		// me and other get the same top padding; any other or missing type leaves the placeholder
		// unpadded.
		if (type != null && type.equals("other")) {
			v.setPadding(0, resources.getDimensionPixelSize(R.dimen.header_height), 0, 0);
		}else if(type != null && type.equals("me")){
			v.setPadding(0, resources.getDimensionPixelSize(R.dimen.header_height), 0, 0);
		}
		// The placeholder becomes list position 0, which is why adjustScroll selects position 1.
		listView.addHeaderView(v);
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		listView.setOnInternalScrollListener(this);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void adjustScroll(int offset) {
		super.adjustScroll(offset);
		// Position 1 is the first row after the placeholder. It is placed offset pixels from the
		// top whenever offset is non-zero or the placeholder is still on screen; with offset 0 and
		// first visible position 5, the list is left as it is.
		if (offset != 0 || listView.getFirstVisiblePosition() < 1)
			listView.setSelectionFromTop(1, offset);
	}

	@Override
	public void onHeaderStateChanged(boolean pinned, int active) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 转发listview的滚动信息
		if (scrollHolder != null && getUserVisibleHint()) {
			// Forwarded only when a scrollHolder is set and this page is marked visible to the
			// user.
			scrollHolder.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount, 1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	
	@Override
	protected void onLoadFailed() {
		super.onLoadFailed();
		// A load failure hides the tip for the type and onEmpty shows it; any other type touches
		// neither tip.
		if (type != null && type.equals("other")) {
			otherTipLayout.setVisibility(View.GONE);
		}else if(type != null && type.equals("me")){
			meTipLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onEmpty() {
		super.onEmpty();
		if (type != null && type.equals("other")) {
			otherTipLayout.setVisibility(View.VISIBLE);
		}else if(type != null && type.equals("me")){
			meTipLayout.setVisibility(View.VISIBLE);
		}
	}
}
