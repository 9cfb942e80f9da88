package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * Three small images on top, two larger ones below them.
 */
public class FiveImageBoxView2 extends ImageBoxView {

	public FiveImageBoxView2(Context context) {
		super(context, 6, 5, new int[][] { { 0, 0, 2, 2 }, { 2, 0, 2, 2 }, { 4, 0, 2, 2 }, { 0, 2, 3, 3 }, { 3, 2, 3, 3 } });
	}
}
