package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * A large image top left, two stacked on its right, two side by side below.
 */
public class FiveImageBoxView6 extends ImageBoxView {

	public FiveImageBoxView6(Context context) {
		super(context, 6, 6, new int[][] { { 0, 0, 4, 4 }, { 4, 0, 2, 2 }, { 4, 2, 2, 2 }, { 0, 4, 3, 2 }, { 3, 4, 3, 2 } });
	}
}
