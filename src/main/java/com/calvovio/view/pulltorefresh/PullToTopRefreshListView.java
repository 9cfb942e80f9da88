package com.calvovio.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.calvovio.view.ui.LoadMoreListView;

/**
 * A list that loads more at its end, pulled down from its top to refresh.
 */
public class PullToTopRefreshListView extends PullToRefreshBase<LoadMoreListView> {

	public PullToTopRefreshListView(Context context) {
		super(context);
	}

	public PullToTopRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected LoadMoreListView createRefreshableView(Context context) {
		return new LoadMoreListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		return isListAtTop(getRefreshableView());
	}
}
