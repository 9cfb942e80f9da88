// Stand-in for com.hike.libary.image.BitmapUtil of the hike base library: bitmap helpers.
package com.hike.libary.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

	/** The drawable resource decoded to a bitmap (null if it is not a bitmap image). */
	public static Bitmap decodeResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}
}
