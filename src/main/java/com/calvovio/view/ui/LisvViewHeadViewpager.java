package com.calvovio.view.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager used as a list's header: once a drag is more sideways than up or down, the list
 * above it is kept from taking the drag, so the pages swipe.
 */
public class LisvViewHeadViewpager extends ViewPager {

	private float downX;
	private float downY;

	public LisvViewHeadViewpager(Context context) {
		super(context);
	}

	public LisvViewHeadViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(event.getX() - downX), dy = Math.abs(event.getY() - downY);
			if (dy > dx) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}
}
