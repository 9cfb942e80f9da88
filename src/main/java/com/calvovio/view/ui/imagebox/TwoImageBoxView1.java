package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * Two images side by side.
 */
public class TwoImageBoxView1 extends ImageBoxView {

	public TwoImageBoxView1(Context context) {
		super(context, 2, 1, new int[][] { { 0, 0, 1, 1 }, { 1, 0, 1, 1 } });
	}
}
