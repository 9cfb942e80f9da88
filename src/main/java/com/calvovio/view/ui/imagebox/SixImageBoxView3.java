package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * A large image top left, two small ones on its right, three in a row below.
 */
public class SixImageBoxView3 extends ImageBoxView {

	public SixImageBoxView3(Context context) {
		super(context, 3, 3, new int[][] { { 0, 0, 2, 2 }, { 2, 0, 1, 1 }, { 2, 1, 1, 1 }, { 0, 2, 1, 1 }, { 1, 2, 1, 1 }, { 2, 2, 1, 1 } });
	}
}
