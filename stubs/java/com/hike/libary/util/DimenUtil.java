// Stand-in for com.hike.libary.util.DimenUtil of the hike base library: dp to pixel conversion.
package com.hike.libary.util;

import android.content.Context;

public class DimenUtil {

	/** dp times the screen density, rounded: 16dp is 48px at density 3. */
	public static int dipToPx(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
