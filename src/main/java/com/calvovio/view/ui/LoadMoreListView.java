package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hike.libary.ui.AbsLoadMoreListView;

/**
 * A list that asks for more rows at its end (see {@link AbsLoadMoreListView}) and, as it scrolls,
 * tells its {@link ScrollListener} the alpha for the screen's title bar: 1 while the list shows
 * its top, falling to 0 once it has scrolled {@link #FADE_DP} down.
 */
public class LoadMoreListView extends AbsLoadMoreListView {

	static final int FADE_DP = 100;

	public interface ScrollListener {
		void onScroll(float alpha);
	}

	private ScrollListener scrollListener;
	private float lastAlpha = -1f;

	public LoadMoreListView(Context context) {
		super(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScroolListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener == null || getChildCount() == 0) {
			return;
		}
		float fade = FADE_DP * getResources().getDisplayMetrics().density;
		View first = getChildAt(0);
		float scrolled = getFirstVisiblePosition() > 0 ? fade : getPaddingTop() - first.getTop();
		float alpha = 1f - Math.max(0f, Math.min(1f, scrolled / fade));
		if (alpha != lastAlpha) {
			lastAlpha = alpha;
			scrollListener.onScroll(alpha);
		}
	}
}
