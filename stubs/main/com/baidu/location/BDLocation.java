// Stand-in for Baidu's location result (outside SDK, not served): type, coordinates, address, its parts and POI list of one fix.
package com.baidu.location;

import android.location.Address;

public class BDLocation {

	/** Location types: a GPS fix, a network fix, no fix. */
	public static final int TYPE_GPS = 61;
	public static final int TYPE_NETWORK = 161;
	public static final int TYPE_FAILED = 62;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final String address;
	private final String poi;
	private final Address place;

	/** place: the Geocoder's address of the fix, or null; poi: the JSON {"p":[{"name","addr","x","y"}]}, or null. */
	public BDLocation(int locType, double latitude, double longitude, String address, Address place, String poi) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
		this.poi = poi;
		this.place = place;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return address;
	}

	public String getProvince() {
		return place == null ? null : place.getAdminArea();
	}

	public String getDistrict() {
		return place == null ? null : place.getSubLocality();
	}

	public String getStreet() {
		return place == null ? null : place.getThoroughfare();
	}

	public boolean hasPoi() {
		return poi != null;
	}

	public String getPoi() {
		return poi;
	}
}
