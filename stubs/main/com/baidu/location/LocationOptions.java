// Stand-in for Baidu's location options (outside SDK, not served): which providers to use, whether to look up the address, scan period.
package com.baidu.location;

public class LocationOptions {

	boolean openGps;
	boolean needAddress;
	int scanSpan;

	public void setOpenGps() {
		openGps = true;
	}

	/** The stand-in reports the provider's coordinates whatever the type. */
	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress() {
		needAddress = true;
	}

	public void setServiceName(String serviceName) {
	}

	public void setAddrType(String addrType) {
		if ("all".equals(addrType)) {
			needAddress = true;
		}
	}

	/** Under 1000 ms: one fix per request; from 1000 ms: start() also delivers a fix. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIgnoreKillProcess() {
	}

	public void setIsNeedLocationDescribe() {
	}

	public void setIsNeedLocationPoiList() {
	}

	public void setIgnoreCacheException() {
	}

	public void applyDefaults() {
	}
}
