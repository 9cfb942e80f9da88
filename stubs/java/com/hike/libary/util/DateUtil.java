// Stand-in for com.hike.libary.util.DateUtil of the hike base library: date formatting.
package com.hike.libary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** A millisecond time written with a SimpleDateFormat pattern in the default time zone. */
	public static String format(long time, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}
}
