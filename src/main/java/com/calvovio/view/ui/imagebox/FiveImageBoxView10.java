package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * A tall image on the left, four wide ones stacked on its right.
 */
public class FiveImageBoxView10 extends ImageBoxView {

	public FiveImageBoxView10(Context context) {
		super(context, 4, 4, new int[][] { { 0, 0, 2, 4 }, { 2, 0, 2, 1 }, { 2, 1, 2, 1 }, { 2, 2, 2, 1 }, { 2, 3, 2, 1 } });
	}
}
