package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * A large image on the left, two small ones stacked on its right.
 */
public class ThreeImageBoxView1 extends ImageBoxView {

	public ThreeImageBoxView1(Context context) {
		super(context, 3, 2, new int[][] { { 0, 0, 2, 2 }, { 2, 0, 1, 1 }, { 2, 1, 1, 1 } });
	}
}
