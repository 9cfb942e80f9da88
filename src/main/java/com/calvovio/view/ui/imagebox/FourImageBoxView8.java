package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * A wide image on top, a large one below left, two small ones stacked on its right.
 */
public class FourImageBoxView8 extends ImageBoxView {

	public FourImageBoxView8(Context context) {
		super(context, 3, 3, new int[][] { { 0, 0, 3, 1 }, { 0, 1, 2, 2 }, { 2, 1, 1, 1 }, { 2, 2, 1, 1 } });
	}
}
