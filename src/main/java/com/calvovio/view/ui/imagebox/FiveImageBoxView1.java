package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * Two images on top, three smaller ones in a row below them.
 */
public class FiveImageBoxView1 extends ImageBoxView {

	public FiveImageBoxView1(Context context) {
		super(context, 6, 5, new int[][] { { 0, 0, 3, 3 }, { 3, 0, 3, 3 }, { 0, 3, 2, 2 }, { 2, 3, 2, 2 }, { 4, 3, 2, 2 } });
	}
}
