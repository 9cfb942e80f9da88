package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * Three small images on top, a large one below left, two stacked on its right.
 */
public class SixImageBoxView9 extends ImageBoxView {

	public SixImageBoxView9(Context context) {
		super(context, 3, 3, new int[][] { { 0, 0, 1, 1 }, { 1, 0, 1, 1 }, { 2, 0, 1, 1 }, { 0, 1, 2, 2 }, { 2, 1, 1, 1 }, { 2, 2, 1, 1 } });
	}
}
