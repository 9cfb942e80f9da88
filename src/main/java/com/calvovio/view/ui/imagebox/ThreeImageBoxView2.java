package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * Two small images stacked on the left, a large one on their right.
 */
public class ThreeImageBoxView2 extends ImageBoxView {

	public ThreeImageBoxView2(Context context) {
		super(context, 3, 2, new int[][] { { 1, 0, 2, 2 }, { 0, 0, 1, 1 }, { 0, 1, 1, 1 } });
	}
}
