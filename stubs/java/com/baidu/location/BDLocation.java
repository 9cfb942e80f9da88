// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location.BDLocation): one fix.
// getLatitude(), getLongitude(), getLocType() fix type (TypeGpsLocation 61 satellite,
// TypeNetWorkLocation 161 network), getAddrStr() address or null.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	private final int locType;
	private final String address;

	BDLocation(Location fix, String address) {
		latitude = fix.getLatitude();
		longitude = fix.getLongitude();
		locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getLocType() {
		return locType;
	}

	public String getAddrStr() {
		return address;
	}
}
