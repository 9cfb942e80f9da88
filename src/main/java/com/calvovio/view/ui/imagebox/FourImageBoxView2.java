package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * A wide image on top, three small ones in a row below it.
 */
public class FourImageBoxView2 extends ImageBoxView {

	public FourImageBoxView2(Context context) {
		super(context, 3, 3, new int[][] { { 0, 0, 3, 2 }, { 0, 2, 1, 1 }, { 1, 2, 1, 1 }, { 2, 2, 1, 1 } });
	}
}
