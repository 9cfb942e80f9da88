/*
 * Drives a pull-to-refresh list with synthetic touch events under Robolectric. A long downward
 * drag starts one refresh. Further pulls are ignored while refreshing, until onRefreshComplete,
 * after which a pull fires the listener again. The anonymous listener counts calls in the
 * refreshes field.
 */
package com.calvovio.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calvovio.view.ui.LoadMoreListView;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

	private int refreshes;

	/**
	 * A fixed 200 by 400 size gives the header and the list real bounds for touch handling.
	 */
	private static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 200, 400);
	}

	private static void pull(View view) {
		long t = SystemClock.uptimeMillis();
		// The drag runs from y 10 to 350, which is 340 pixels down in a 400-pixel-high view.
		float[] ys = { 10, 40, 200, 350 };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, ys[i], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
			// A layout after each event lets any position change from that move take effect before
			// the next event.
			layout(view);
		}
		MotionEvent up = MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, 50, 350, 0);
		view.dispatchTouchEvent(up);
		up.recycle();
		layout(view);
	}

	@Test
	public void aPullCallsTheListenerOnceUntilComplete() {
		PullToTopRefreshListView pullView = new PullToTopRefreshListView(RuntimeEnvironment.getApplication());
		pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<LoadMoreListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<LoadMoreListView> refreshView) {
				refreshes++;
			}
		});
		layout(pullView);

		pull(pullView);
		assertEquals(1, refreshes);
		// The view is still refreshing, so the second pull below must not call the listener again.
		assertTrue(pullView.isRefreshing());
		pull(pullView);
		assertEquals(1, refreshes);

		pullView.onRefreshComplete();
		pull(pullView);
		assertEquals(2, refreshes);
	}
}
