package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * A tall image on the left, three small ones stacked on its right.
 */
public class FourImageBoxView5 extends ImageBoxView {

	public FourImageBoxView5(Context context) {
		super(context, 3, 3, new int[][] { { 0, 0, 2, 3 }, { 2, 0, 1, 1 }, { 2, 1, 1, 1 }, { 2, 2, 1, 1 } });
	}
}
