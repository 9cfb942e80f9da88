/*
 * Pull-to-refresh wrapper whose refreshable view is a new ExtendedListView. The base class starts
 * a pull only while isListAtTop finds the first row at the top padding or the list empty.
 */
package com.calvovio.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.calvovio.view.ui.ExtendedListView;

/**
 * An ExtendedListView pulled down from its top to refresh.
 */
public class ExtendedPullToTopRefreshListView extends PullToRefreshBase<ExtendedListView> {

	public ExtendedPullToTopRefreshListView(Context context) {
		super(context);
	}

	public ExtendedPullToTopRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExtendedListView createRefreshableView(Context context) {
		return new ExtendedListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		return isListAtTop(getRefreshableView());
	}
}
