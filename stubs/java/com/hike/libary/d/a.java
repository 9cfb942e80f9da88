// Stand-in for com.hike.libary.d.a of the hike base library (obfuscated name kept as the app calls
// it): bitmap decoding.
package com.hike.libary.d;

import android.content.Context;
import android.graphics.Bitmap;

import com.hike.libary.image.BitmapUtil;

public class a {

	/** The drawable resource decoded to a bitmap. */
	public static Bitmap a(Context context, int resId) {
		return BitmapUtil.decodeResource(context, resId);
	}
}
