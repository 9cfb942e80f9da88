/*
 * Checks how FlowLayout wraps rows, using three 40 by 10 children in a layout 100 pixels wide.
 */
package com.calvovio.view.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

	@Test
	public void wrapsChildrenIntoRowsAtItsWidth() {
		FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());
		View[] chips = new View[3];
		for (int i = 0; i < chips.length; i++) {
			chips[i] = new View(RuntimeEnvironment.getApplication());
			flow.addView(chips[i], new ViewGroup.MarginLayoutParams(40, 10));
		}
		flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// With an UNSPECIFIED height spec, the measured height is what the layout pass uses.
		flow.layout(0, 0, 100, flow.getMeasuredHeight());

		// Worked case: the first two children fit side by side (40 + 40 = 80, no more than 100).
		// The third would need 120, so it starts a second row at left 0, top 10, and the height
		// becomes 2 x 10 = 20.
		assertEquals(20, flow.getMeasuredHeight());
		assertEquals(40, chips[1].getLeft());
		assertEquals(0, chips[1].getTop());
		assertEquals(0, chips[2].getLeft());
		assertEquals(10, chips[2].getTop());
	}
}
