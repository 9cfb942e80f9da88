// Stand-in for com.hike.libary.display.ScreenSizeHelper of the hike base library: screen metrics.
package com.hike.libary.display;

import android.content.Context;

public class ScreenSizeHelper {

	private static final ScreenSizeHelper INSTANCE = new ScreenSizeHelper();

	public static ScreenSizeHelper getInstance() {
		return INSTANCE;
	}

	/** The screen width in pixels. */
	public int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
