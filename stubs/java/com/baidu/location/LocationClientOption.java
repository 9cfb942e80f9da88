// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location.LocationClientOption):
// a(LocationMode) mode, a(String) coordinate type, a(int) interval in ms, a(boolean) use satellites,
// d(boolean) look up the address.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Battery_Saving
	}

	LocationMode mode = LocationMode.Battery_Saving;
	String coorType = "gcj02";
	int scanSpan;
	boolean openGps;
	boolean needAddress;

	public void a(LocationMode mode) {
		this.mode = mode;
	}

	public void a(String coorType) {
		this.coorType = coorType;
	}

	public void a(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void a(boolean openGps) {
		this.openGps = openGps;
	}

	public void d(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
