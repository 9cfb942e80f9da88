package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A screen's root whose first child is its title bar; the screen's lists fade that bar as they
 * scroll (alpha 1 at the top of the list, down to 0).
 */
public class MainLayout extends LinearLayout {

	public MainLayout(Context context) {
		super(context);
	}

	public MainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void updateAlpha(float alpha) {
		if (getChildCount() > 0) {
			getChildAt(0).setAlpha(Math.max(0f, Math.min(1f, alpha)));
		}
	}
}
