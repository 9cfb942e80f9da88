package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * Six images in two rows of three.
 */
public class SixImageBoxView1 extends ImageBoxView {

	public SixImageBoxView1(Context context) {
		super(context, 3, 2, new int[][] { { 0, 0, 1, 1 }, { 1, 0, 1, 1 }, { 2, 0, 1, 1 }, { 0, 1, 1, 1 }, { 1, 1, 1, 1 }, { 2, 1, 1, 1 } });
	}
}
