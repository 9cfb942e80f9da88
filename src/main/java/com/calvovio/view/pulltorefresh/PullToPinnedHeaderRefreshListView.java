/*
 * Pull-to-refresh wrapper that builds a PinnedHeaderListView as its refreshable view. A downward
 * drag becomes a header pull only while isListAtTop holds: the first row sits at the top padding
 * or there are no rows.
 */
package com.calvovio.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.calvovio.view.ui.PinnedHeaderListView;

/**
 * A list with pinned section headers, pulled down from its top to refresh.
 */
public class PullToPinnedHeaderRefreshListView extends PullToRefreshBase<PinnedHeaderListView> {

	public PullToPinnedHeaderRefreshListView(Context context) {
		super(context);
	}

	public PullToPinnedHeaderRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected PinnedHeaderListView createRefreshableView(Context context) {
		return new PinnedHeaderListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		return isListAtTop(getRefreshableView());
	}
}
