package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * Three images in a row.
 */
public class ThreeImageBoxView6 extends ImageBoxView {

	public ThreeImageBoxView6(Context context) {
		super(context, 3, 1, new int[][] { { 0, 0, 1, 1 }, { 1, 0, 1, 1 }, { 2, 0, 1, 1 } });
	}
}
