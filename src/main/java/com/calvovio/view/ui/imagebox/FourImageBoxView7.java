package com.calvovio.view.ui.imagebox;

import android.content.Context;

/**
 * A large image top left, two small ones on its right, a wide one below.
 */
public class FourImageBoxView7 extends ImageBoxView {

	public FourImageBoxView7(Context context) {
		super(context, 3, 3, new int[][] { { 0, 0, 2, 2 }, { 2, 0, 1, 1 }, { 2, 1, 1, 1 }, { 0, 2, 3, 1 } });
	}
}
