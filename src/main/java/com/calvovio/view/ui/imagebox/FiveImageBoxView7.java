package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * Two images stacked on the left, a large one top right, two side by side below.
 */
public class FiveImageBoxView7 extends ImageBoxView {

	public FiveImageBoxView7(Context context) {
		super(context, 6, 6, new int[][] { { 2, 0, 4, 4 }, { 0, 0, 2, 2 }, { 0, 2, 2, 2 }, { 0, 4, 3, 2 }, { 3, 4, 3, 2 } });
	}
}
