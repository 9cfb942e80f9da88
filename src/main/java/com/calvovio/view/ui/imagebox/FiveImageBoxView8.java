package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * A wide image on top, four small ones in a row below it.
 */
public class FiveImageBoxView8 extends ImageBoxView {

	public FiveImageBoxView8(Context context) {
		super(context, 4, 3, new int[][] { { 0, 0, 4, 2 }, { 0, 2, 1, 1 }, { 1, 2, 1, 1 }, { 2, 2, 1, 1 }, { 3, 2, 1, 1 } });
	}
}
