// Stand-in for the Umeng analytics SDK's page tracking (MobclickAgent's page start
// onPageStart(name) and page end onPageEnd(name)): no analytics service is here. It records the pages
// shown and how long each was shown, in memory.
package com.umeng.analytics;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

	private static final Map<String, Long> open = new HashMap<String, Long>();
	/** finished page views: "name ms" */
	private static final List<String> views = new ArrayList<String>();

	public static synchronized void onPageStart(String page) {
		open.put(page, SystemClock.elapsedRealtime());
	}

	public static synchronized void onPageEnd(String page) {
		Long start = open.remove(page);
		if (start != null) {
			views.add(page + " " + (SystemClock.elapsedRealtime() - start));
		}
	}
}
