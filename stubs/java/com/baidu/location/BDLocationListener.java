// Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location.BDLocationListener):
// told each fix (onReceiveLocation) and each point of interest (onReceivePoi).
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
