package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * Six images in three rows of two.
 */
public class SixImageBoxView2 extends ImageBoxView {

	public SixImageBoxView2(Context context) {
		super(context, 2, 3, new int[][] { { 0, 0, 1, 1 }, { 1, 0, 1, 1 }, { 0, 1, 1, 1 }, { 1, 1, 1, 1 }, { 0, 2, 1, 1 }, { 1, 2, 1, 1 } });
	}
}
