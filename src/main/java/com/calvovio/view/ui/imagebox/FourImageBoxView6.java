package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * Three small images stacked on the left, a tall one on their right.
 */
public class FourImageBoxView6 extends ImageBoxView {

	public FourImageBoxView6(Context context) {
		super(context, 3, 3, new int[][] { { 1, 0, 2, 3 }, { 0, 0, 1, 1 }, { 0, 1, 1, 1 }, { 0, 2, 1, 1 } });
	}
}
