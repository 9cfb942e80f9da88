package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * Two small images on the left, a large one top right, three in a row below.
 */
public class SixImageBoxView4 extends ImageBoxView {

	public SixImageBoxView4(Context context) {
		super(context, 3, 3, new int[][] { { 1, 0, 2, 2 }, { 0, 0, 1, 1 }, { 0, 1, 1, 1 }, { 0, 2, 1, 1 }, { 1, 2, 1, 1 }, { 2, 2, 1, 1 } });
	}
}
