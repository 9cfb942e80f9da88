package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search screen's root; its title bar (with the search box) fades as the search lists scroll.
 */
public class SearchMainLayout extends MainLayout {

	public SearchMainLayout(Context context) {
		super(context);
	}

	public SearchMainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
