package com.calvovio.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilTest {
	private static final long NOW = 1700000000000L;
	private static final long MIN = 60 * 1000L;

	@Test
	public void relativeTimeStepsFromMinutesToDaysThenFallsBack() {
		assertEquals("刚刚", TimeUtil.getTimeAgo(NOW - 59 * 1000L, NOW));
		// A time five minutes in the future gets the same label as 59 seconds ago.
		assertEquals("刚刚", TimeUtil.getTimeAgo(NOW + 5 * MIN, NOW));
		assertEquals("1分钟前", TimeUtil.getTimeAgo(NOW - MIN, NOW));
		assertEquals("59分钟前", TimeUtil.getTimeAgo(NOW - 60 * MIN + 1, NOW));
		assertEquals("1小时前", TimeUtil.getTimeAgo(NOW - 60 * MIN, NOW));
		assertEquals("23小时前", TimeUtil.getTimeAgo(NOW - 24 * 60 * MIN + 1, NOW));
		assertEquals("1天前", TimeUtil.getTimeAgo(NOW - 24 * 60 * MIN, NOW));
		assertEquals("6天前", TimeUtil.getTimeAgo(NOW - 7 * 24 * 60 * MIN + 1, NOW));
		// From seven whole days back, the result is an empty string.
		assertEquals("", TimeUtil.getTimeAgo(NOW - 7 * 24 * 60 * MIN, NOW));
	}
}
