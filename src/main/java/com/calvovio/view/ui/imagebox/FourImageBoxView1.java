package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * Four images in a two-by-two grid.
 */
public class FourImageBoxView1 extends ImageBoxView {

	public FourImageBoxView1(Context context) {
		super(context, 2, 2, new int[][] { { 0, 0, 1, 1 }, { 1, 0, 1, 1 }, { 0, 1, 1, 1 }, { 1, 1, 1, 1 } });
	}
}
