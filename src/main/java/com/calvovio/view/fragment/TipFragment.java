/*
 * Paged list built on PagedListFragment whose buildPageUrl formats ApiEndpoints.attentionFeedUrl
 * with the current page. Its tip layout shows when a load comes back empty and hides when a load
 * fails.
 */
package com.calvovio.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.aoguan.R;
import com.calvovio.util.api.ApiEndpoints;

public class TipFragment extends PagedListFragment {
	private RelativeLayout tipLayout;
	private Button tipButton;

	@Override
	public String buildPageUrl() {
		// The URL is stored in pageUrl as well as returned. page is post-incremented, so page 1
		// yields a URL for page 1 and leaves page at 2.
		pageUrl = String.format(ApiEndpoints.attentionFeedUrl(), page++);
		return pageUrl;
	}
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_home_attention_pager,container, false);
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		tipButton.setOnClickListener(new ActiveRetryClickListener(this));
	}

	@Override
	public void findViews(View root) {
		super.findViews(root);
		tipLayout = (RelativeLayout) root.findViewById(R.id.tip_lay);
		tipButton = (Button) root.findViewById(R.id.tip_btn);
	}

	@Override
	protected void onEmpty() {
		super.onEmpty();
		tipLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLoadFailed() {
		super.onLoadFailed();
		tipLayout.setVisibility(View.GONE);
	}

	@Override
	protected void loadData(boolean refresh) {
		// 如果没有登录过，清除数据
		if (getMainActivity().getApp().getUserProfile() == null) {
			items.clear();
			adapter.notifyDataSetChanged();
		}
		super.loadData(refresh);

	}
}
