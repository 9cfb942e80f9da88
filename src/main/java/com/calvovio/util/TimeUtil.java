package com.calvovio.util;

public class TimeUtil {
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	public static long now() {
		return System.currentTimeMillis();
	}

	/**
	 * How long before now the time (both in ms) lies: "刚刚" under a minute (or in the future),
	 * then minutes, hours and days up to a week. Older times give "", and callers then show the
	 * plain date.
	 */
	public static String getTimeAgo(long time, long now) {
		long diff = now - time;
		if (diff < MINUTE) {
			return "刚刚";
		}
		if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		}
		if (diff < DAY) {
			return diff / HOUR + "小时前";
		}
		if (diff < 7 * DAY) {
			return diff / DAY + "天前";
		}
		return "";
	}
}
