/*
 * Checks that getCity is empty before any address is set, takes the segment ending in 市 from a
 * Chinese address with or without a province before it, and otherwise returns the whole address.
 */
package com.calvovio.activity;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyShowApplicationTest {

	@Test
	public void theCityIsTakenFromTheAddress() {
		MyShowApplication app = (MyShowApplication) RuntimeEnvironment.getApplication();
		assertEquals("", app.getCity());
		app.setAddress("中国广东省深圳市南山区科技园");
		assertEquals("深圳市", app.getCity());
		app.setAddress("北京市海淀区");
		assertEquals("北京市", app.getCity());
		app.setAddress("Mountain View, CA");
		assertEquals("Mountain View, CA", app.getCity());
	}
}
