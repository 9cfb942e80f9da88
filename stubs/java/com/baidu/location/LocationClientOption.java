// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location.LocationClientOption):
// setLocationMode, setCoorType (coordinate type), setScanSpan (interval in ms), setOpenGps (use
// satellites), setIsNeedAddress (look up the address).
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

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
