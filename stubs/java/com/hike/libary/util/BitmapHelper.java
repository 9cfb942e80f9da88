// Stand-in for a helper class of the hike base library: bitmap decoding.
package com.hike.libary.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.hike.libary.image.BitmapUtil;

public class BitmapHelper {

	/** The drawable resource decoded to a bitmap. */
	public static Bitmap decodeResource(Context context, int resId) {
		return BitmapUtil.decodeResource(context, resId);
	}
}
