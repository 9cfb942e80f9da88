package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * Two images on top, a wide one below them.
 */
public class ThreeImageBoxView8 extends ImageBoxView {

	public ThreeImageBoxView8(Context context) {
		super(context, 2, 2, new int[][] { { 0, 0, 1, 1 }, { 1, 0, 1, 1 }, { 0, 1, 2, 1 } });
	}
}
