package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * One image filling a square box.
 */
public class OneImageBoxView1 extends ImageBoxView {

	public OneImageBoxView1(Context context) {
		super(context, 1, 1, new int[][] { { 0, 0, 1, 1 } });
	}
}
