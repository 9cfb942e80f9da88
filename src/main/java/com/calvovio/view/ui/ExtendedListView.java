package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The timeline list of the feed screens: a {@link LoadMoreListView} whose other scroll listener
 * (the page's) still hears every scroll.
 */
public class ExtendedListView extends LoadMoreListView {

	public ExtendedListView(Context context) {
		super(context);
	}

	public ExtendedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
