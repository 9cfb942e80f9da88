package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * A wide image on top, two below it.
 */
public class ThreeImageBoxView7 extends ImageBoxView {

	public ThreeImageBoxView7(Context context) {
		super(context, 2, 2, new int[][] { { 0, 0, 2, 1 }, { 0, 1, 1, 1 }, { 1, 1, 1, 1 } });
	}
}
