// Stand-in for Baidu's location listener (outside SDK, not served): receives fixes and POI answers on the main thread.
package com.baidu.location;

public interface LocationCallback {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
