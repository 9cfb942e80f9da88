package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * Two small images stacked on the left, a large one top right, a wide one below.
 */
public class FourImageBoxView9 extends ImageBoxView {

	public FourImageBoxView9(Context context) {
		super(context, 3, 3, new int[][] { { 1, 0, 2, 2 }, { 0, 0, 1, 1 }, { 0, 1, 1, 1 }, { 0, 2, 3, 1 } });
	}
}
