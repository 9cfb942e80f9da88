// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location.BDLocation): one fix.
// d() latitude, e() longitude, m() fix type (61 satellite, 161 network), w() address or null.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation {

	static final int TYPE_GPS = 61;
	static final int TYPE_NETWORK = 161;

	private final double latitude;
	private final double longitude;
	private final int locType;
	private final String address;

	BDLocation(Location fix, String address) {
		latitude = fix.getLatitude();
		longitude = fix.getLongitude();
		locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TYPE_GPS : TYPE_NETWORK;
		this.address = address;
	}

	public double d() {
		return latitude;
	}

	public double e() {
		return longitude;
	}

	public int m() {
		return locType;
	}

	public String w() {
		return address;
	}
}
