// Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location.BDLocationListener):
// a(fix) is onReceiveLocation, b(poi) onReceivePoi.
package com.baidu.location;

public interface BDLocationListener {
	void a(BDLocation location);

	void b(BDLocation location);
}
